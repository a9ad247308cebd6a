/*
 * Builds a bottom sheet dialog from the dialog_msg_bottom layout. The Builder collects up to five
 * texts and two click listeners, and build() creates the dialog, fills each text view, and hides
 * any view whose text is null or empty. Each of the two buttons runs its listener with the dialog,
 * or dismisses the dialog when no listener was given, so a listener must dismiss the dialog itself
 * if it should close. build() does not show the dialog; the caller does that.
 */
package com.brirolor.smartberry.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet with a title, a message, a description and a cancel and a confirm button.
 */
public class MsgBottomDialog extends BottomSheetDialog {

    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * The views that build() looks up by id come from this layout, so it is set before any lookup;
     * the constructor is private, so dialogs come only from Builder.build().
     */
    private MsgBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_msg_bottom);
    }

    public static class Builder {
        private final Context context;
        /**
         * All start null, so any text never set leaves its view GONE.
         */
        private String title, msg, des, cancelText, confirmText;
        private OnButtonClickListener cancelListener, confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setOnCancelClickListener(String text, OnButtonClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, OnButtonClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public MsgBottomDialog build() {
            MsgBottomDialog dialog = new MsgBottomDialog(context);
            // Title, message and description only get text and visibility; they have no click
            // handling.
            setText(dialog.findViewById(R.id.dialog_title_tv), title);
            setText(dialog.findViewById(R.id.dialog_msg_tv), msg);
            setText(dialog.findViewById(R.id.dialog_des_tv), des);
            bind(dialog, dialog.findViewById(R.id.dialog_cancel_tv), cancelText, cancelListener);
            bind(dialog, dialog.findViewById(R.id.dialog_confirm_tv), confirmText, confirmListener);
            return dialog;
        }

        private void setText(TextView tv, String text) {
            tv.setText(text);
            // TextUtils.isEmpty is true for both null and "", so either hides the view; a button
            // hidden this way cannot be clicked.
            tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private void bind(MsgBottomDialog dialog, TextView tv, String text, OnButtonClickListener listener) {
            setText(tv, text);
            // The lambda captures this dialog and listener; a listener given as null is kept as
            // null, not replaced.
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    // Without a listener, the button just closes the sheet.
                    dialog.dismiss();
                }
            });
        }
    }
}
