/*
 * Turns a seven-bit weekday mask into display text. The all-days mask and the empty mask each get
 * their own phrase. Any other mask becomes the names of its set days, joined by spaces in
 * Monday-to-Sunday order.
 */
package com.brirolor.smartberry.ble.utils;

import android.content.Context;

import com.brirolor.smartberry.R;

/** The weekdays of an alarm's repeat mask as text. */
public class RepeatUtils {

    private static final int[] DAYS = {R.string.text_monday, R.string.text_tuesday, R.string.text_wednesday,
            R.string.text_thursday, R.string.text_friday, R.string.text_saturday, R.string.text_sunday};

    /** Bit 0 is Monday … bit 6 Sunday (the boxes of BasicRepetitionPeriodActivity); 127 every day, 0 once. */
    public static String getHryRepeat(Context context, int repeat) {
        // Bits above 6 are dropped, so a byte mask that arrived sign-extended still reads
        // correctly; for example, -1 becomes 127, every day.
        repeat &= 0x7f;
        if (repeat == 0x7f) {
            return context.getString(R.string.text_every_day);
        }
        if (repeat == 0) {
            return context.getString(R.string.text_only_once);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            // Bit i matches DAYS[i]; for example, mask 5 (bits 0 and 2) gives Monday, then
            // Wednesday.
            if ((repeat & (1 << i)) != 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(context.getString(DAYS[i]));
            }
        }
        return sb.toString();
    }
}
