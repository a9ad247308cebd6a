package com.brirolor.smartberry.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirolor.smartberry.R;

/**
 * The points dialogs: the offer of a rewarded video, and the points a video earned.
 */
public class DialogUtils {

    /** Offers a rewarded video; confirm and cancel each close the dialog first. */
    public static Dialog showRewardPromptDialog(Context context, View.OnClickListener onConfirm, Runnable onCancel) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_reward_prompt);
        dialog.findViewById(R.id.dialog_reward_prompt_confirm_tv).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.onClick(v);
        });
        dialog.findViewById(R.id.dialog_reward_prompt_cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
            onCancel.run();
        });
        dialog.show();
        return dialog;
    }

    /** Shows the points just earned and the balance they make. */
    public static Dialog showRewardDialog(Context context, int getPoints, int lastPoints) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_reward);
        ((TextView) dialog.findViewById(R.id.dialog_reward_points_tv)).setText(context.getString(R.string.text_reward_points, getPoints));
        ((TextView) dialog.findViewById(R.id.dialog_reward_balance_tv)).setText(context.getString(R.string.text_reward_balance, lastPoints));
        dialog.findViewById(R.id.dialog_reward_ok_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
