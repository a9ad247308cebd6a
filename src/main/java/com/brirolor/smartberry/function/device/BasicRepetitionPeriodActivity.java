/*
 * Shows seven checkboxes preloaded from the incoming weekday mask. On confirm it packs the checked
 * boxes back into a mask. The box order from boxes() is the bit order in both directions, so
 * reading and writing agree.
 */
package com.brirolor.smartberry.function.device;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;

/**
 * The weekdays an alarm repeats on: bit 0 (cb_one, Monday) to bit 6 (cb_seven, Sunday) of the
 * "value" extra. Confirm returns result 2000 with the mask as the byte extra "repeat".
 */
public class BasicRepetitionPeriodActivity extends BaseActivity {

    /**
     * Result code the caller checks before reading the "repeat" extra.
     */
    public static final int RESULT_REPEAT = 2000;

    TitleBar tb_title;
    CheckBox cb_one;
    CheckBox cb_two;
    CheckBox cb_three;
    CheckBox cb_four;
    CheckBox cb_five;
    CheckBox cb_six;
    CheckBox cb_seven;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_repetition_period;
    }

    @Override
    protected void init() {
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitle(R.string.text_repeat, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.title_textColor_light));
        CheckBox[] boxes = boxes();
        // Without a value extra all seven days start checked (127).
        int repeat = getIntent().getIntExtra(START_ACTIVITY_EXTRA_VALUE_NAME, 127);
        for (int i = 0; i < boxes.length; i++) {
            // Box i takes bit i; for example, repeat 3 checks Monday and Tuesday.
            boxes[i].setChecked((repeat >> i & 1) == 1);
        }
        tb_title.setRightCallback(view -> {
            int mask = 0;
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) {
                    mask |= 1 << i;
                }
            }
            // Sent as a byte; seven bits always fit, so even 127 stays positive.
            setResult(RESULT_REPEAT, new Intent().putExtra("repeat", (byte) mask));
            finish();
        });
    }

    private CheckBox[] boxes() {
        return new CheckBox[]{cb_one, cb_two, cb_three, cb_four, cb_five, cb_six, cb_seven};
    }
}
