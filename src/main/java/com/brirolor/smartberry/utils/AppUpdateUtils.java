package com.brirolor.smartberry.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brirolor.smartberry.BuildConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.network.NetWorkManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Checks the server for a newer version of the app. A newer one is offered in a prompt whose
 * update opens its download; a check the user asked for (showToast) says when there is none.
 */
public class AppUpdateUtils {

    private final Activity activity;
    private String apkUrl;
    private boolean success;

    public AppUpdateUtils(Activity activity) {
        this(activity, false);
    }

    public AppUpdateUtils(Activity activity, boolean showToast) {
        this.activity = activity;
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("app_type", "1");
        map.put("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAppVersion(map), bean -> {
            success = true;
            if (bean.getVersion_code() > BuildConfig.VERSION_CODE) {
                apkUrl = bean.getUrl();
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.update_found, bean.getVersion_name()))
                        .setMessage(bean.getContent())
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.update_now, (dialog, index) -> {
                            dialog.dismiss();
                            installApk();
                        })
                        .create().show();
            } else if (showToast) {
                ToastTool.showNormalShort(activity, R.string.update_latest);
            }
        }, throwable -> {
            if (showToast) {
                ToastTool.showNormalShort(activity, R.string.net_error);
            }
        });
    }

    /** Hands the new version's download to the system. */
    public void installApk() {
        if (apkUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
        }
    }

    /** Whether the server answered the check. */
    public boolean isSuccess() {
        return success;
    }
}
