/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: a loading dialog. */
package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ys.module.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.ys_dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public void show(String msg) {
        ((TextView) findViewById(R.id.ys_loading_tv)).setText(msg);
        show();
    }
}
