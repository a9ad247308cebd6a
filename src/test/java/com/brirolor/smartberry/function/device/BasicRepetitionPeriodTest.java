/*
 * Opens the repeat-days screen with a day mask in the "value" extra. It checks that the seven
 * boxes mirror the bits, with bit 0 on cb_one, and that confirming returns the edited mask as a
 * byte extra and finishes the screen.
 */
package com.brirolor.smartberry.function.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicRepetitionPeriodTest {

    @Test
    public void boxesShowTheMaskAndConfirmReturnsTheNewOne() {
        // 0b0000101 sets bits 0 and 2, so cb_one and cb_three start checked and the rest do not.
        Intent intent = new Intent().putExtra("value", 0b0000101);
        BasicRepetitionPeriodActivity screen = Robolectric.buildActivity(BasicRepetitionPeriodActivity.class, intent).setup().get();
        assertTrue(screen.cb_one.isChecked());
        assertFalse(screen.cb_two.isChecked());
        assertTrue(screen.cb_three.isChecked());
        assertFalse(screen.cb_seven.isChecked());

        screen.cb_one.setChecked(false);
        screen.cb_seven.setChecked(true);
        screen.findViewById(com.brirolor.smartberry.R.id.title_right_tv).performClick();
        assertEquals(2000, shadowOf(screen).getResultCode());
        // Clearing bit 0 and setting bit 6 turns 0b0000101 into 0b1000100; the screen answers with
        // result code 2000, not RESULT_OK.
        assertEquals((byte) 0b1000100, shadowOf(screen).getResultIntent().getByteExtra("repeat", (byte) 0));
        assertTrue(screen.isFinishing());
    }
}
