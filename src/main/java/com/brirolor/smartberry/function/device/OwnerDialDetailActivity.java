/*
 * Fetches one dial's detail from the server with a signed query and shows its name and picture.
 * The push button downloads the dial file on an IO thread and hands the saved path to OTAUtils for
 * transfer to the watch. The fetched detail is kept in a field, so the push button does nothing
 * until the request has answered. The OTA callbacks drive the progress ring and close the screen
 * on success.
 */
package com.brirolor.smartberry.function.device;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.Constants;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.ota.OTAUtils;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.DialDetailBean;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.view.DialDownloadProgress;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * One of the user's dials ("value" = its id): its picture and name from the server; install
 * downloads its file and sends it to the watch with the progress ring.
 */
public class OwnerDialDetailActivity extends BaseActivity {

    private DialDetailBean detail;
    private DialDownloadProgress progressView;
    private TextView progressTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_owner_dial_detail;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.dial_detail_title, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        progressView = findViewById(R.id.dial_detail_progress);
        progressTv = findViewById(R.id.dial_detail_progress_tv);
        Map<String, String> map = Constants.getPubQueryMap();
        // The id goes out as text, whatever type the extra holds.
        map.put("id", String.valueOf(getIntent().getExtras().get(START_ACTIVITY_EXTRA_VALUE_NAME)));
        // The sign is computed over the map as it stands, so it covers the public fields and the
        // id put before it.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), bean -> {
            detail = bean;
            ((TextView) findViewById(R.id.dial_detail_name_tv)).setText(
                    PhoneDeviceUtil.getSystemLanguage().contains("zh") ? bean.getAlias() : bean.getAlias_en());
            Glide.with(this).load(bean.getThumb()).into((ImageView) findViewById(R.id.dial_detail_img));
        }, throwable -> ToastTool.showNormalLong(this, throwable.getMessage()));
        findViewById(R.id.dial_detail_push_tv).setOnClickListener(v -> {
            // Needs the detail loaded and the watch idle; otherwise the press is ignored without a
            // message.
            if (detail != null && BleUtils.isDeviceIdle()) {
                download();
            }
        });
    }

    private void download() {
        // Saved under the app's files in dial/, named by the dial's title, so downloading the same
        // dial again overwrites the file.
        File file = new File(getFilesDir() + "/dial/" + detail.getTitle() + ".bin");
        Observable<File> load = Observable.fromCallable(() -> {
            // The parent directory is made on first use, and the stream is copied in 4 KB chunks.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(detail.getFile()).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        }).subscribeOn(Schedulers.io());
        // Any download failure shows the sync-failure toast and pushes nothing.
        NetWorkManager.toSubscribe(load, f -> push(f.getAbsolutePath()),
                throwable -> ToastTool.showNormalLong(this, R.string.contact_synchronize_fail));
    }

    private void push(String path) {
        // The ring and the percent text appear only once a push starts.
        progressView.setVisibility(View.VISIBLE);
        progressTv.setVisibility(View.VISIBLE);
        OTAUtils otaUtils = new OTAUtils(this, (byte) 0x02, (byte) 0x02, path, getString(R.string.device_synchronous_text), false);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void OTAFinish() {
                ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_success);
                finish();
            }

            @Override
            public void OTAError() {
                // On error the ring and text hide again, so the screen returns to its idle state
                // and push can be pressed again.
                progressView.setVisibility(View.GONE);
                progressTv.setVisibility(View.GONE);
                ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_fail);
            }

            @Override
            public void progress(int progress) {
                progressView.setProgress(progress);
                // The reported value is shown with a percent sign; for example, 42 gives "42%".
                progressTv.setText(progress + "%");
            }
        });
    }
}
