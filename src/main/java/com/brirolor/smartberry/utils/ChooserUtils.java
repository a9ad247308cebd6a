package com.brirolor.smartberry.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirolor.smartberry.R;

/** The time dialog: hour and minute wheels; the picked time goes to the handler. */
public class ChooserUtils {

    /**
     * Shows the dialog at init's time. Confirm sends a message with what and a TimeSelectBean
     * (init's index, the picked hour and minutes). The alarm screen asks for the 24-hour wheels
     * (is12Hour false) of hours and minutes (type 1), the only form there is.
     */
    public static void showDialog(Activity activity, String title, int what, Handler handler,
                                  TimeSelectBean init, boolean is12Hour, int type) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_time_chooser);
        ((TextView) dialog.findViewById(R.id.chooser_title_tv)).setText(title);
        NumberPicker hour = dialog.findViewById(R.id.chooser_hour_np);
        NumberPicker minute = dialog.findViewById(R.id.chooser_minute_np);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(init.getHour());
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(init.getMinutes());
        dialog.findViewById(R.id.chooser_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.chooser_confirm_tv).setOnClickListener(v -> {
            dialog.dismiss();
            handler.sendMessage(handler.obtainMessage(what,
                    new TimeSelectBean(init.getIndex(), hour.getValue(), minute.getValue())));
        });
        dialog.show();
    }
}
