/*
 * Lets the user drag the watch face's time block over a scaled preview, tint it with a swatch
 * color, and return the position and color to the caller, or, when launched with isPush, sends the
 * face background to the device and shows progress. init derives on-screen pixel sizes and the two
 * scale coefficients from the device resolution code, then converts the incoming device
 * coordinates into pixels. Later, the save path divides by the same coefficients to turn pixels
 * back into device units. onPause and onResume keep timeX/timeY in pixels so the drag block is
 * rebuilt where it was left. The swatch radio groups, swatchesSelectColor and isSwatchesClear
 * together keep one color checked across all groups.
 */
package com.brirolor.smartberry.function.device;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.ota.OTAUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.ImageTintUtils;
import com.brirolor.smartberry.view.DialDownloadProgress;
import com.brirolor.smartberry.view.DragView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 时间编辑页
 */
public class WatchFaceTimeEditActivity extends BaseActivity {
    @BindView(R.id.watch_face_time_edit_back_img)
    ImageView backImg;

    @BindView(R.id.watch_face_time_edit_progress_tv)
    TextView progressTv;
    @BindView(R.id.watch_face_time_edit_progress)
    DialDownloadProgress progressView;

    @BindView(R.id.watch_face_time_edit_save_img)
    ImageView saveImg;

    @BindView(R.id.watch_face_time_edit_color_img)
    ImageView editColorImg;
    @BindView(R.id.watch_face_time_edit_preview_img)
    ImageView previewImg;
    @BindView(R.id.watch_face_time_edit_id_img)
    ImageView idImg;
    @BindView(R.id.watch_face_time_edit_time_img)
    ImageView timeImg;
    @BindView(R.id.watch_face_time_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_time_edit_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.watch_face_time_edit_time_area_view)
    DragView dragView;
    // 屏幕比例和背景图比例
    private double coefficientWidth;
    private double coefficientHeight;
    // 上次退出时的时间位置
    private int timeX;
    private int timeY;

    private CustomizeWatchFaceBean customizeBean;
    private int[] swatchesColors;
    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    /**
     * Filled by initBottomSheet in a fixed order; a group's position in this list times 13 plus
     * the child index gives the index into swatchesColors.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    // 避免老是触发点击监听
    private boolean isSwatchesClear = true;
    // 标记当前选中色
    private int swatchesSelectColor = 0;

    /**
     * Codes for the items shown above and below the time, read by setOtherItemImg; 0 hides the
     * item, 1 to 4 pick an icon.
     */
    private int aboveTime = 4;
    private int belowTime = 1;

    /**
     * A value of 9 marks a swatch-based color; it is sent back on save so the caller can relaunch
     * with the same swatch.
     */
    private int selectedColor;

    // 是否已选择过颜色
    private boolean isSelected = false;
    // 是否推送表盘页
    private boolean isPush = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void init() {
        // Sets up the layout, preview image, scale coefficients and swatch sheet, restores a prior
        // swatch, and in push mode locks editing and starts the transfer.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设状态栏字及图标颜色为黑色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        view.setBackgroundColor(getResources().getColor(R.color.page_bg_color));

        ImageTintUtils.changeImageTint(this,saveImg , R.color.black);
        ImageTintUtils.changeImageTint(this,backImg , R.color.black);

        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        aboveTime = getIntent().getIntExtra("aboveTime" , 4);
        belowTime = getIntent().getIntExtra("belowTime" , 1);
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);
        // The frame image keeps a 720:960 aspect against the screen width; on a 1080 px wide
        // screen this gives 1440 px.
        int height = (int) (QMUIDisplayHelper.getScreenWidth(this) / 720d * 960);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(layoutParams);
        // picType 1 shows the temporary wallpaper, 0 the saved one; any other value falls back to
        // a bundled mipmap chosen by resolution code, and a missing resource (id 0) leaves the
        // preview unchanged.
        String picName = SpUtils.getData("watch_face_paper_temp", "");
        int picType = getIntent().getIntExtra("watchFaceCode", 2);

        if (picType == 1) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + picName + ".jpg"));
        } else if (picType == 0) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg"));
        } else {
            String watchFace = "watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_8000";
            int resId = getResources().getIdentifier(watchFace, "mipmap", getPackageName());
            if (resId != 0) {
                previewImg.setImageResource(resId);
            }
        }
        // dragHeight is never reassigned below; the branches change only dragWidth and the
        // divisors. For example, on a 1080 px screen with the default divisor 240, dragWidth is
        // 590 and coefficientWidth is about 2.458.
        int dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 590);
        int dragHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 590);
        coefficientWidth = dragWidth / 240d;
        coefficientHeight = dragHeight / 240d;

        // Device type 1 reads its resolution code from HryDeviceInfo, and other types read it from
        // AppConfig; codes not listed keep the 240 by 240 defaults set above.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                case 3:
                    coefficientWidth = dragWidth / 128d;
                    coefficientHeight = dragHeight / 128d;
                    break;
                case 4:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 506);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 280d;
                    break;
                case 6:
                    coefficientHeight = dragHeight / 295d;
                    break;
                case 8:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 472);
                    coefficientWidth = dragWidth / 128d;
                    coefficientHeight = dragHeight / 160d;
                    break;
                case 9:
                    // Code 9 also shrinks the frame image to two thirds of its height and swaps in
                    // a borderless frame resource.
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 1.5f));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    idImg.setLayoutParams(layoutParams);
                    idImg.setImageResource(R.mipmap.watch_id_no_border_9);
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 317);
                    coefficientWidth = dragWidth / 172d;
                    coefficientHeight = dragHeight / 320d;
                    break;
                case 10:
                    coefficientHeight = dragHeight / 286d;
                    break;
                case 11:
                    coefficientHeight = dragHeight / 284d;
                    break;
            }
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 506);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 280d;
                    break;
                case 3:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 480);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 295d;
                    break;
                case 4:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 490);
                    coefficientWidth = dragWidth / 320d;
                    coefficientHeight = dragHeight / 385d;
                    break;
                case 5:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 590);
                    coefficientWidth = dragWidth / 360d;
                    coefficientHeight = dragHeight / 360d;
                    break;
                case 6:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 492);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 288d;
                    break;
                case 7:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 497);
                    coefficientWidth = dragWidth / 320d;
                    coefficientHeight = dragHeight / 380d;
                    break;
                case 8:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 590);
                    coefficientWidth = dragWidth / 320d;
                    coefficientHeight = dragHeight / 320d;
                    break;
                case 9:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 317);
                    coefficientWidth = dragWidth / 172d;
                    coefficientHeight = dragHeight / 320d;
                    break;
                case 10:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 495);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 286d;
                    break;
                case 11:
                    dragWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080d * 499);
                    coefficientWidth = dragWidth / 240d;
                    coefficientHeight = dragHeight / 284d;
                    break;
            }
        }
        // The preview and the progress ring share this one params object, so both sit centered at
        // exactly the drag area's size.
        layoutParams = new RelativeLayout.LayoutParams(dragWidth, dragHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        previewImg.setLayoutParams(layoutParams);
        progressView.setLayoutParams(layoutParams);

        // Converts the caller's device coordinates to pixels. With coefficientWidth about 2.458,
        // an incoming timeX of 100 becomes a 245 px margin, applied to dragView in onResume.
        timeX = (int) (getIntent().getIntExtra("timeX", 0) * coefficientWidth);
        timeY = (int) (getIntent().getIntExtra("timeY", 0) * coefficientHeight);

        // dragView receives the preview's pixel bounds as its movement limits.
        dragView.setScreenWidth(dragWidth);
        dragView.setScreenHeight(dragHeight);

        // The swatch sheet must be inflated and initBottomSheet run before the restore below,
        // because the restore indexes into swatchesRgs.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        selectedColor = getIntent().getIntExtra("selectedColor", 0);
        swatchesSelectColor = getIntent().getIntExtra("swatchesSelectColor", 0);
        // isSwatchesClear is lowered so that the clearCheck and setChecked calls, which fire the
        // change listener, are ignored by selected() and do not overwrite swatchesSelectColor.
        // Index 31, for example, checks child 5 of the third group (31 / 13 = 2, 31 % 13 = 5).
        if (selectedColor == 9) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                rg.clearCheck();
            }
            RadioButton childAt = (RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13);
            childAt.setChecked(true);
            isSwatchesClear = true;
        } else {
            // Without a swatch-based color there is nothing to restore, so the index is reset to
            // the first swatch.
            swatchesSelectColor = 0;
        }
        isPush = getIntent().getBooleanExtra("isPush", false);
        // Push mode hides every editing control and disables dragging, so the screen only displays
        // transfer progress until the callback finishes it.
        if (isPush) {
            progressView.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
            saveImg.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
            editColorImg.setVisibility(View.GONE);
            dragView.setDragAble(false);
            customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            updateFaceBg();
        }
    }

    /**
     * 更新表盘背景
     */
    private void updateFaceBg() {
        progressView.setProgress(0);
        if (MBleManager.getInstance().getDeviceType() == 1) {
            OTAUtils mOTAUtils = new OTAUtils(this, (byte) 0x02, (byte) 0x01, getIntent().getStringExtra("filePath") , getString(R.string.device_synchronous_text) , false);
            mOTAUtils.setCallback(callback);

        } else {
            if (AppConfig.getInstance().getDeviceFun().getPlatform() == 0 || AppConfig.getInstance().getDeviceFun().getPlatform() == 1 || AppConfig.getInstance().getDeviceFun().getPlatform() == 2) {
                try {
                    String picPath = getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg";
                    InputStream inputStream = new FileInputStream(picPath);
                    // The buffer size comes from available() on a freshly opened file stream, and
                    // one read call fills it.
                    byte[] data = new byte[inputStream.available()];
                    inputStream.read(data);
                    inputStream.close();

                    OTAUtils mOTAUtils = new OTAUtils(this, (byte) 0x02, (byte) 0x01, data , getString(R.string.device_synchronous_text) , false);
                    mOTAUtils.setCallback(callback);
                } catch (IOException e) {
                    // On a read failure the device is disconnected, the stored setting is marked
                    // with bgUpdate 1 unless it already holds 2, and the screen closes without
                    // RESULT_OK.
                    runOnUiThread(() -> {
                        MBleManager.getInstance().disconnect();
                        if (customizeBean.getBgUpdate() != 2) {
                            customizeBean.setBgUpdate(1);
                        }
                        SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                        ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_fail);
                        finish();
                    });
                }
            } else {
                OTAUtils mOTAUtils = new OTAUtils(this, (byte) 0x02, (byte) 0x01, getIntent().getStringExtra("filePath") , getString(R.string.device_synchronous_text) , false);
                mOTAUtils.setCallback(callback);
            }
        }
    }

    /**
     * Progress and completion may arrive off the main thread, so every callback posts its UI and
     * preference work through runOnUiThread.
     */
    private final OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int progress) {
            runOnUiThread(() -> {
                progressTv.setText(progress + "%");
                progressView.setProgress(progress);
            });
        }

        @Override
        public void OTAFinish() {
            runOnUiThread(() -> {
                // Success clears the bgUpdate flag to 0, saves the setting, and returns RESULT_OK
                // with no data to the caller.
                customizeBean.setBgUpdate(0);
                SpUtils.saveJsonData("customize_watch_face_setting", WatchFaceTimeEditActivity.this.customizeBean);
                ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_success);
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void OTAError() {
            runOnUiThread(() -> {
                // Errors follow the same rule as the read failure: a stored 2 is kept, anything
                // else becomes 1, and no result is set.
                if (customizeBean.getBgUpdate() != 2) {
                    customizeBean.setBgUpdate(1);
                }
                SpUtils.saveJsonData("customize_watch_face_setting", WatchFaceTimeEditActivity.this.customizeBean);
                ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_fail);
                finish();
            });
        }
    };

    @OnClick({R.id.watch_face_time_edit_back_img, R.id.watch_face_time_edit_save_img, R.id.watch_face_time_edit_color_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_face_time_edit_back_img:
                finish();
                break;
            case R.id.watch_face_time_edit_save_img:
                Intent intent = new Intent();
                // Pixel offsets are divided back to device units and truncated: a left of 245 px
                // with coefficient 2.458 gives 99, not 100, so repeated edits can drift by one
                // unit.
                int tempX = (int) (dragView.getLeft() / coefficientWidth);
                int tempY = (int) (dragView.getTop() / coefficientHeight);
                // 按机型限制时间位置的上限
                if (MBleManager.getInstance().getDeviceType() == 1) {
                    switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                        default:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 160) {
                                tempY = 160;
                            }
                            break;
                        case 3:
                        case 4:
                            break;
                        case 6:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 215) {
                                tempY = 215;
                            }
                            break;
                        case 8:
                            if (tempX > 58) {
                                tempX = 58;
                            }
                            if (tempY > 100) {
                                tempY = 100;
                            }
                            break;
                        case 9:
                            if (tempX > 72) {
                                tempX = 72;
                            }
                            if (tempY > 240) {
                                tempY = 240;
                            }
                            break;
                        case 10:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 206) {
                                tempY = 206;
                            }
                            break;
                        case 11:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 204) {
                                tempY = 204;
                            }
                            break;
                    }
                } else {
                    switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                        default:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 160) {
                                tempY = 160;
                            }
                            break;
                        case 3:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 215) {
                                tempY = 215;
                            }
                            break;
                        case 2:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 200) {
                                tempY = 200;
                            }
                            break;
                        case 4:
                            if (tempX > 163) {
                                tempX = 163;
                            }
                            if (tempY > 273) {
                                tempY = 273;
                            }
                            break;
                        case 5:
                            if (tempX > 260) {
                                tempX = 260;
                            }
                            if (tempY > 280) {
                                tempY = 280;
                            }
                            break;
                        case 6:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 208) {
                                tempY = 208;
                            }
                            break;
                        case 7:
                            if (tempX > 220) {
                                tempX = 220;
                            }
                            if (tempY > 300) {
                                tempY = 300;
                            }
                            break;
                        case 8:
                            if (tempX > 220) {
                                tempX = 220;
                            }
                            if (tempY > 240) {
                                tempY = 240;
                            }
                            break;
                        case 9:
                            break;
                        case 10:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 206) {
                                tempY = 206;
                            }
                            break;
                        case 11:
                            if (tempX > 140) {
                                tempX = 140;
                            }
                            if (tempY > 204) {
                                tempY = 204;
                            }
                            break;
                    }
                }
                LogUtils.w("movedTimeX == " + tempX + " " +
                        "    movedTimeY == " + tempY);
                intent.putExtra("movedTimeX", tempX);
                intent.putExtra("movedTimeY", tempY);

                // Once the color button has been used, the result reports 9 together with the
                // swatch index, even if the user closed the sheet without picking.
                if (isSelected) {
                    selectedColor = 9;
                }
                intent.putExtra("selectedColor", selectedColor);
                intent.putExtra("swatchesSelectColor", swatchesSelectColor);

                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.watch_face_time_edit_color_img:
                // The current dragged position is captured before the params are replaced, so the
                // rebuilt params keep the block where the user left it. These size rules mirror
                // onResume, so both must change together.
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                // The drag block defaults to 100 by 80 device units scaled to pixels; some
                // resolution codes use other sizes.
                int width = (int) (100 * coefficientWidth);
                int height = (int) (80 * coefficientHeight);
                if (MBleManager.getInstance().getDeviceType() == 1) {
                    switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                        case 2:
                            width = (int) (70 * coefficientWidth);
                            height = (int) (48 * coefficientHeight);
                            break;
                        case 3:
                            width = (int) (68 * coefficientWidth);
                            height = (int) (50 * coefficientHeight);
                            break;
                        case 7:
                            width = (int) (70 * coefficientWidth);
                            height = (int) (48 * coefficientHeight);
                            break;
                    }
                } else {
                    if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 4) {
                        width = (int) (157 * coefficientWidth);
                        height = (int) (112 * coefficientHeight);
                    } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
                        width = (int) (130 * coefficientWidth);
                        height = (int) (112 * coefficientHeight);
                    }
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                // The start margin carries timeX, and setMargins supplies timeY as the top margin.
                layoutParams.setMarginStart(timeX);
                layoutParams.setMargins(0, timeY, 0, 0);
                dragView.setLayoutParams(layoutParams);

                // Setting isSelected before the icon refresh makes setOtherItemImg apply the
                // current swatch tint right away.
                isSelected = true;
                setOtherItemImg(timeAboveImg, aboveTime);
                setOtherItemImg(timeBelowImg, belowTime);

                swatchesDialog.show();
                break;
        }
    }

    /**
     * Shows or hides the icon for an item code; codes outside 0 to 4 leave the view as it was.
     * Once a color has been chosen, it also re-tints the time and both item icons with the current
     * swatch.
     */
    private void setOtherItemImg(ImageView imageView, int otherItem) {
        switch (otherItem) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        if (!isSelected) {
            return;
        }
        // This re-tints all three images on every call, so the two calls made at each refresh
        // apply the same color twice.
        setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * 设置表盘色彩
     */
    private void setTimeTextColor(int color) {
        // toHexString drops leading zeros, so 0x0000FF becomes "ff" and is padded to "0000ff".
        // Colors with a nonzero alpha byte give eight digits and are passed through unchanged.
        String colorStr = Integer.toHexString(color);
        String paddedColor = "";
        if (colorStr.length() < 6) {
            for (int i = 0; i < 6 - colorStr.length(); i++) {
                paddedColor += "0";
            }
        }
        paddedColor += colorStr;
        ImageTintUtils.changeImageTintRGB(timeImg , paddedColor);
        ImageTintUtils.changeImageTintRGB(timeAboveImg , paddedColor);
        ImageTintUtils.changeImageTintRGB(timeBelowImg , paddedColor);
    }

    /**
     * 自定义底部弹框
     */
    private void initBottomSheet() {
        // All nine groups share one listener, and their order in swatchesRgs fixes the index
        // arithmetic used in selected() and init.
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> swatchesDialog.dismiss());

        RadioGroup rgSwatches1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rgSwatches2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rgSwatches3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rgSwatches4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rgSwatches5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rgSwatches6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rgSwatches7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rgSwatches8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rgSwatches9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        rgSwatches1.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches2.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches3.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches4.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches5.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches6.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches7.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches8.setOnCheckedChangeListener(checkedChangeListener);
        rgSwatches9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(rgSwatches1);
        swatchesRgs.add(rgSwatches2);
        swatchesRgs.add(rgSwatches3);
        swatchesRgs.add(rgSwatches4);
        swatchesRgs.add(rgSwatches5);
        swatchesRgs.add(rgSwatches6);
        swatchesRgs.add(rgSwatches7);
        swatchesRgs.add(rgSwatches8);
        swatchesRgs.add(rgSwatches9);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup rg, int checkedId) {
            selected(rg, checkedId);
        }
    };

    /**
     * Clears every other group so only one swatch stays checked across the sheet. The flag blocks
     * the listener calls that clearCheck triggers, which would otherwise re-enter this method with
     * checkedId -1.
     */
    private void selected(RadioGroup rgSelected, int checkedId) {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                if (rg != rgSelected) {
                    rg.clearCheck();
                }
            }
            isSwatchesClear = true;
            // With the flag restored, the index is computed from the group's list position and the
            // checked child; the fourth group's first child, for example, yields 39.
            swatchesSelectColor = swatchesRgs.indexOf(rgSelected) * 13 + rgSelected.indexOfChild(rgSelected.findViewById(checkedId));
            setOtherItemImg(timeAboveImg, aboveTime);
            setOtherItemImg(timeBelowImg, belowTime);
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the drag block's size and position on every resume from the pixel timeX/timeY,
        // so it reappears where onPause left it, or where init placed it on first show.
        super.onResume();
        int width = (int) (100 * coefficientWidth);
        int height = (int) (80 * coefficientHeight);
        if (MBleManager.getInstance().getDeviceType() == 1) {
            switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                case 2:
                    width = (int) (70 * coefficientWidth);
                    height = (int) (48 * coefficientHeight);
                    break;
                case 3:
                    width = (int) (68 * coefficientWidth);
                    height = (int) (50 * coefficientHeight);
                    break;
                case 7:
                    width = (int) (70 * coefficientWidth);
                    height = (int) (48 * coefficientHeight);
                    break;
            }
        } else {
            if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 4) {
                width = (int) (157 * coefficientWidth);
                height = (int) (112 * coefficientHeight);
            } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
                width = (int) (130 * coefficientWidth);
                height = (int) (112 * coefficientHeight);
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMarginStart(timeX);
        layoutParams.setMargins(0, timeY, 0, 0);
        dragView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the live pixel position so onResume can restore it after the activity returns.
        timeX = dragView.getLeft();
        timeY = dragView.getTop();
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The window is made full screen before the content is set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPush) {
                finish();
            }
            return true;
        }
        return false;
    }
}
