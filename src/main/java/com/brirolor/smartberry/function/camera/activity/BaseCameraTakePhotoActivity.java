/*
 * Runs a camera screen whose shutter can be pressed on the phone or from the watch through a
 * broadcast. init registers the receiver, opens the camera and tells a connected watch that camera
 * mode is on. The surface callbacks start and stop the preview as the view's surface comes and
 * goes. Each shot is written to a JPEG file and entered in the media store. onDestroy unregisters
 * the receiver, releases the camera and turns camera mode off again.
 */
package com.brirolor.smartberry.function.camera.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The watch's remote camera: the phone's camera preview, a shutter that the watch presses too
 * (broadcast takePhoto), photos saved in the Smartberry folder of the pictures that the gallery
 * of ImageUtils.findGalleries lists. The watch is in camera mode while the screen is open.
 */
@SuppressWarnings("deprecation")
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Null when the camera could not be opened; every camera use checks for that.
     */
    private Camera camera;
    private File lastPhoto;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the filter reach this receiver, so any action other than
            // takePhoto is the exit action and closes the screen.
            if ("Smartberry.com.simpleCamera.takePhoto".equals(intent.getAction())) {
                takePhoto();
            } else {
                finish();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_camera_take_photo;
    }

    @Override
    protected void init() {
        SurfaceView preview = findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.camera_shutter).setOnClickListener(v -> takePhoto());
        findViewById(R.id.camera_close).setOnClickListener(v -> finish());
        IntentFilter filter = new IntentFilter("Smartberry.com.simpleCamera.takePhoto");
        filter.addAction("Smartberry.com.simpleCamera.exitCamera_for_app");
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        try {
            // Camera.open throws when it cannot connect to the camera. The exception is only
            // logged, so the screen stays open without a preview.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e("camera: " + e);
        }
        // The watch is told only when it is connected, and onDestroy makes the same check.
        if (MBleManager.getInstance().isConnect()) {
            HryWriteCommandToBle.setCameraOpen(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a camera the surface is left blank.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.e("preview: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with the surface, and surfaceCreated starts it again when the surface
        // returns.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void takePhoto() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, (data, cam) -> {
            savePhoto(data);
            // takePicture stops the preview, so it is restarted after saving to keep the
            // viewfinder live.
            cam.startPreview();
        });
    }

    private void savePhoto(byte[] data) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Smartberry");
        // If the public pictures folder can't be created, the app's own external pictures folder
        // is used instead.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Smartberry");
            dir.mkdirs();
        }
        // Each file is named from the current time in milliseconds.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            LogUtils.e("photo: " + e);
            // A failed write leaves lastPhoto as it was and skips the media store entry.
            return;
        }
        lastPhoto = file;
        ContentValues values = new ContentValues();
        // Registers the file with the media store by its path so galleries list it. A failed
        // insert is only logged, and the file stays on disk.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            LogUtils.e("media: " + e);
        }
    }

    public File getLastPhoto() {
        return lastPhoto;
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in init; each instance registers it once.
        unregisterReceiver(receiver);
        if (camera != null) {
            // Releasing frees the camera for other apps, and clearing the field makes later calls
            // skip it.
            camera.release();
            camera = null;
        }
        if (MBleManager.getInstance().isConnect()) {
            HryWriteCommandToBle.setCameraOpen(false);
        }
        super.onDestroy();
    }
}
