/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: a button
 * locked for a while, showing the seconds left, then enabled with its text and background. */
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {

    private final TextView view;
    private final int textRes;
    private final int backgroundRes;

    public MyCountTimer(TextView view, int textRes, int backgroundRes, long millis) {
        super(millis, 1000);
        this.view = view;
        this.textRes = textRes;
        this.backgroundRes = backgroundRes;
        view.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(view.getContext().getString(textRes) + " (" + (millisUntilFinished + 999) / 1000 + ")");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(textRes);
        view.setBackgroundResource(backgroundRes);
    }
}
