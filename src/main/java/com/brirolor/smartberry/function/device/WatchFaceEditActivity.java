/*
 * Lets the user build a custom watch face: a text colour, the items shown above and below the
 * clock, the clock's position, and a cropped gallery picture as the background. The settings live
 * in one CustomizeWatchFaceBean, loaded from shared preferences and drawn on a preview scaled to
 * the device screen. WatchFaceTimeEditActivity edits them further and returns results through
 * startActivityForResult. Saving turns the colour into RGB565 and writes it over one of two
 * command paths, chosen by device type. String events from EventBus then either persist the bean,
 * or turn the chosen picture into a binary file and reopen the time editor in push mode.
 */
package com.brirolor.smartberry.function.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.ble.utils.CommandUtils;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.BitmapUtils;
import com.brirolor.smartberry.utils.GlideEngine;
import com.brirolor.smartberry.utils.ImageTintUtils;
import com.brirolor.smartberry.utils.ImageUtils;
import com.brirolor.smartberry.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 自定义表盘
 */
public class WatchFaceEditActivity extends BaseActivity implements BleStateListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.watch_face_edit_preview_rl)
    RelativeLayout previewRl;
    @BindView(R.id.watch_face_edit_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.watch_face_edit_time_above_tv)
    TextView timeAboveTv;
    @BindView(R.id.watch_face_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_edit_time_below_tv)
    TextView timeBelowTv;
    @BindView(R.id.watch_face_edit_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.watch_face_edit_time_position_tv)
    TextView timePositionTv;
    @BindView(R.id.watch_face_edit_time_img)
    ImageView timeImg;
    /**
     * Its buttons are also read by child position in initShow and onActivityResult. Positions 0 to
     * 8 must follow the colorValues order, and position 9 must be the swatch button.
     */
    @BindView(R.id.watch_face_edit_text_color_rg)
    RadioGroup textColorRg;
    @BindView(R.id.watch_face_edit_selected_img)
    ImageView selectedImg;
    /**
     * Working copy of the face settings. initShow creates an empty bean when nothing was saved, so
     * the handlers below call it without null checks.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Request code for opening WatchFaceTimeEditActivity to edit position and colour.
     * setImgAndShow also uses it after a new gallery picture, so both results take the same branch
     * in onActivityResult.
     */
    private final int TIME_POSITION_REQUEST_CODE = 1000;
    /**
     * Request code for the push-mode launch from updateFaceBg. Its result reloads the bean that
     * setComplete saved.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;
    /**
     * Tint colour resource ids, in the same index order as colorValues, so one selectedColor value
     * from 0 to 8 indexes both arrays.
     */
    private int[] colors;
    /**
     * Swatch palette from a resource array, indexed by swatchesSelectColor. Row r, button c of the
     * bottom sheet maps to index r * 13 + c.
     */
    private int[] swatchesColors;
    /**
     * Swatch radio groups in row order, filled by initBottomSheet. The list position is the row
     * part of a swatch index, so the add order matters, and the list must be filled before
     * initShow indexes it.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * 24-bit RGB values of the nine basic colours, in the same order as colors and the colour
     * radio buttons. getRGB565 converts an entry both for sending and for matching a saved colour.
     */
    private int[] colorValues = new int[]{0xffffff, 0x080808, 0xF7D717,  // 白 黑 黄
            0xF78F4F, 0xF76F7F, 0xB787E7, // 橙 红 紫
            0x67A7F7, 0x7FE7DF, 0x7FE797,};// 蓝 靛 绿
    private String[] otherItems;
    private QMUITipDialog tipDialog;
    /**
     * 0 to 8 picks a basic colour and 9 means the swatch palette at swatchesSelectColor. Starts at
     * 0 (white), which stays in effect when nothing is saved.
     */
    private int selectedColor = 0;
    /**
     * Index into swatchesColors. It is only used to pick the colour when selectedColor is 9.
     */
    private int swatchesSelectColor = 0;
    /**
     * False while code clears or checks swatch buttons, so that selected() ignores the
     * check-change callbacks this causes. Every place that sets it false restores it to true right
     * after.
     */
    private boolean isSwatchesClear = true;
    /**
     * Bottom sheet holding the swatch rows, built once in init and shown again from the swatch
     * button.
     */
    private BottomSheetDialog swatchesDialog;
    private View bottomSheetView;
    /**
     * Read in beforeContent, before init runs. Later picks the theme, the page background, the
     * title bar look and the status bar style.
     */
    private int skinType = 0; // 皮肤类型： 0是深色（默认） 1是浅色

    /**
     * The skin type is read here, before the layout is inflated, because setTheme only affects
     * views created after it is called.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    /**
     * Page background colour resource matching the skin, chosen with the same skinType test as the
     * theme.
     */
    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_edit;
    }

    /**
     * The order matters here. The swatch sheet is built and swatchesRgs filled before initShow,
     * which indexes that list. The colour-group listener is attached only after initShow, so
     * initShow's setChecked calls do not run it at startup.
     */
    @Override
    protected void init() {

        if (skinType == 1) { // 浅色皮肤修改状态栏颜色
            View decorView = getWindow().getDecorView();
            // 白底黑字
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version
                // check. It draws dark status bar icons on the light skin.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // The title colour, back icon and title background each follow skinType, matching the dark
        // and light page backgrounds.
        titleBar.setTitle(R.string.text_diy_dial, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);

        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple,
                R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};

        // Palette values come straight from the resource array; their order defines the swatch
        // index used across the whole activity.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Index order of these labels is the item code stored in aboveTime and belowTime: 0 hide,
        // then date, sleep, heart rate, steps. setOtherItemImg uses the same order for icons.
        otherItems = new String[]{getString(R.string.watch_face_time_other_hide), getString(R.string.watch_face_time_other_date),
                getString(R.string.watch_face_time_other_sleep), getString(R.string.watch_face_time_other_hr),
                getString(R.string.watch_face_time_other_step)};
        // 配置BottomSheetDialog
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        // The sheet's view is inflated once and reused each time the dialog is shown.
        // initBottomSheet looks up the swatch groups inside it.
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);

        initBottomSheet();

        // 获取保存的自定义表盘数据（如果有的话）
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        // customizeBean is null here when nothing was saved under that key; initShow then replaces
        // it with a new bean.
        initShow();
        // Maps each colour button to its index in colors and colorValues; the swatch button gives
        // 9. An unknown id leaves selectedColor unchanged. For 0 to 8 the clock image and both
        // icons are retinted at once. Choosing 9 here changes no tint; that happens when a swatch
        // is picked or in the swatch click case.
        textColorRg.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.watch_face_edit_text_black_rb: // 黑
                    selectedColor = 1;
                    break;
                case R.id.watch_face_edit_text_purple_rb: // 紫
                    selectedColor = 5;
                    break;
                case R.id.watch_face_edit_text_red_rb: // 红
                    selectedColor = 4;
                    break;
                case R.id.watch_face_edit_text_orange_rb: // 橙
                    selectedColor = 3;
                    break;
                case R.id.watch_face_edit_text_yellow_rb: // 黄
                    selectedColor = 2;
                    break;
                case R.id.watch_face_edit_text_green_rb: // 绿
                    selectedColor = 8;
                    break;

                case R.id.watch_face_edit_text_blue_rb: // 蓝
                    selectedColor = 6;
                    break;
                case R.id.watch_face_edit_text_indigo_rb: // 靛
                    selectedColor = 7;
                    break;
                case R.id.watch_face_edit_text_swatches_rb: // 混色
                    selectedColor = 9;
                    break;
                case R.id.watch_face_edit_text_white_rb: // 白
                    selectedColor = 0;
                    break;
                default:
                    break;
            }
            if (selectedColor < 9) {
                ImageTintUtils.changeImageTint(this, timeImg, colors[selectedColor]);
                // above below tv img颜色也要相应改变
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        });
        // String events from this registration arrive in setComplete. onDestroy unregisters it.
        EventBus.getDefault().register(WatchFaceEditActivity.this);
        // Loading dialog shown while a save is in flight. It cannot be cancelled by the user;
        // setComplete closes it on any string event, and onDisConnected closes it if the link
        // drops.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        // Only onDisConnected does anything with these callbacks. onDestroy removes the listener.
        MBleManager.getInstance().addConnectStateListener(this);
    }

    /**
     * Restores the preview from customizeBean. The saved RGB565 colour is compared with each basic
     * colour after conversion. With no match it is taken as a swatch colour and swatchesColors is
     * searched. If that also fails, swatchesSelectColor keeps its current value. Example: a saved
     * 0xF6A2 equals getRGB565(0xF7D717), so the third button, yellow (index 2), is checked.
     */
    private void initShow() {
        if (customizeBean != null) {
            // -1 until a basic colour below matches the saved one; without saved settings
            // selectedColor keeps 0, white.
            selectedColor = -1;
            // Item codes above 4 are shown as the first label, the hide entry.
            timeAboveTv.setText(otherItems[customizeBean.getAboveTime() > 4 ? 0 : customizeBean.getAboveTime()]);
            timeBelowTv.setText(otherItems[customizeBean.getBelowTime() > 4 ? 0 : customizeBean.getBelowTime()]);
            for (int i = 0; i < colorValues.length; i++) {
                // The comparison is done in RGB565, so 24-bit colours that differ only in the
                // dropped low bits match the same saved value.
                if (customizeBean.getColor() == getRGB565(colorValues[i])) {
                    selectedColor = i;
                    ((RadioButton) textColorRg.getChildAt(i)).setChecked(true);
                    ImageUtils.changeImageTint(this, timeImg, colors[i]);
                    // above below tv img颜色也要相应改变
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    break;
                }
            }
            // No basic colour matched, so the swatch button is checked and the palette is searched
            // next.
            if (selectedColor == -1) {
                selectedColor = 9;
                ((RadioButton) textColorRg.getChildAt(9)).setChecked(true);
                for (int i = 0; i < swatchesColors.length; i++) {
                    if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                        swatchesSelectColor = i;
                        setTimeTextColor(swatchesColors[i]);
                        break;
                    }
                }
                // The flag is cleared around the programmatic clear and check below, so that
                // selected() does not recompute swatchesSelectColor from these changes.
                isSwatchesClear = false;
                for (RadioGroup radioGroup : swatchesRgs) {
                    radioGroup.clearCheck();
                }
                ((RadioButton) (swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13))).setChecked(true);
                isSwatchesClear = true;
            }
            // above below tv img颜色也要相应改变
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            // Any value other than 2 loads the saved picture named under watch_face_paper from the
            // watch face folder. onActivityResult sets 1 after a gallery pick. If the file is
            // missing, the preview image is left as it is.
            if (customizeBean.getBgUpdate() != 2) { // 2 是使用默认图
                File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                if (file.exists()) {
                    selectedImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            } else {
                // The resource name is built from the face code in hex. Face code 0x8001 gives
                // watch_face_8001, or watch_face_3_8001 when the resolution ratio is 3.
                // getIdentifier returns 0 when no such resource exists, and that falls back to
                // watch_face_8000.
                int faceImg = getResources().getIdentifier("watch_face_" + Integer.toHexString(customizeBean.getFaceCode()),
                        "mipmap", getPackageName());
                if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() != 1) {
                    faceImg = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()
                            + "_" + Integer.toHexString(customizeBean.getFaceCode()), "mipmap", getPackageName());
                }
                if (faceImg == 0) {
                    faceImg = R.mipmap.watch_face_8000;
                }
                selectedImg.setImageResource(faceImg);
            }
        } else {
            // Without saved settings a new bean with default field values is used, and
            // selectedColor stays at its initial white.
            customizeBean = new CustomizeWatchFaceBean();
        }
        // Runs in both cases, placing the clock rectangle from the bean's timeX and timeY.
        setTimeArea();
    }

    /**
     * Packs a 24-bit RGB int into a 16-bit RGB565 value by keeping the top 5 red, 6 green and 5
     * blue bits; any bits above the low 24 are masked away. Example 0xF7D717: red 0xF7 & 0xF8 =
     * 0xF0, which is 30, shifted 11 gives 61440. Green 0xD7 & 0xFC = 0xD4, which is 53, shifted 5
     * gives 1696. Blue 0x17 & 0xF8 = 0x10, which is 2. The sum is 63138, or 0xF6A2. White gives
     * 0xFFFF.
     */
    private int getRGB565(int oldColor) {
        // r 00000000 00000000 00000000 r为八位，red为五位 0xf8=11111000 右移3
        int r = 0xf8 & (oldColor >> 16);
        // g 00000000 00000000 00000000 g为八位，green为6位 0xfc=11111100 右移2
        int g = 0xfc & (oldColor >> 8);
        // b 00000000 00000000 00000000 b为八位，blue为5位 0xf8=11111000 右移3
        int b = 0xf8 & oldColor;
        // 将RGB各个位移后的值根据顺序 组合成16位整型值 ： rgb565格式
        // 直接使用移位代替乘2的n次幂
        int color = (r >> 3 << 11) + (g >> 2 << 5) + (b >> 3);
        return color;
    }

    /**
     * Click handlers bound by ButterKnife. The swatch button is also a member of textColorRg, so a
     * tap both runs this case and sets selectedColor to 9 through the group listener.
     */
    @OnClick({R.id.watch_face_edit_reset_tv, R.id.watch_face_edit_save_tv,
            R.id.watch_face_edit_above_time_rl, R.id.watch_face_edit_below_time_rl,
            R.id.watch_face_edit_select_tv, R.id.watch_face_edit_text_swatches_rb,
            R.id.watch_face_edit_time_position_rl})
    public void onClick(View view) {
        switch (view.getId()) {

            // Passes the current settings so the editor starts from them. The edited values return
            // under TIME_POSITION_REQUEST_CODE.
            case R.id.watch_face_edit_time_position_rl: // 位置调整与色彩
                Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
                intent.putExtra("aboveTime", customizeBean.getAboveTime());
                intent.putExtra("belowTime", customizeBean.getBelowTime());
                intent.putExtra("timeX", customizeBean.getTimeX());
                intent.putExtra("timeY", customizeBean.getTimeY());
                // The extra named watchFaceCode holds the bgUpdate value.
                intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                intent.putExtra("selectedColor", selectedColor);
                intent.putExtra("swatchesSelectColor", swatchesSelectColor);
                startActivityForResult(intent, TIME_POSITION_REQUEST_CODE);
                break;
            // Retints both icons with the current colour, then opens the swatch sheet, where
            // picking a swatch updates swatchesSelectColor.
            case R.id.watch_face_edit_text_swatches_rb: // 混色
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
            case R.id.watch_face_edit_select_tv: // 选择
                // With read permission the gallery opens at once; otherwise a dialog explains the
                // need and offers deny or allow.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                } else {
                    QMUIDialog builder = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMessage(getString(R.string.permission_no_read_sdcard_msg))
                            .addAction(getString(R.string.text_deny), (dialog, index) -> dialog.dismiss())
                            .addAction(getString(R.string.text_allow), (dialog, index) -> {
                                // If the system wants a rationale shown, permission is requested
                                // again with code 1002, which is answered in
                                // onRequestPermissionsResult. Otherwise the app settings page
                                // opens.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(WatchFaceEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    // 没有授予过
                                    ActivityCompat.requestPermissions(WatchFaceEditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                                } else {
                                    // 两个禁止并且不在询问选项(goto settings)
                                    Utils.goAppSettingPage(WatchFaceEditActivity.this);
                                }
                                dialog.dismiss();
                            }).create();
                    builder.setCancelable(false);
                    builder.show();
                }

                break;
            // Restores the defaults: clock at (20, 20), date above and steps below, default
            // background (2), and white. initShow then rebuilds selectedColor and the preview.
            // Because the colour listener is attached by now, checking white also runs it.
            case R.id.watch_face_edit_reset_tv: // 重置
                customizeBean.setTimeX(20);
                customizeBean.setTimeY(20);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(colorValues[0]));
                initShow();
                break;
            case R.id.watch_face_edit_save_tv: // 保存
                // Only acts when BleUtils reports the device idle; otherwise the tap does nothing.
                // The colour is computed now from the current selection, not when it was picked.
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    if (selectedColor < 9) {
                        customizeBean.setColor(getRGB565(colorValues[selectedColor]));
                    } else {
                        customizeBean.setColor(getRGB565(swatchesColors[swatchesSelectColor]));
                    }
                    LogUtils.e("getBgUpdate : " + customizeBean.getBgUpdate());
                    // Device type 1 sends through HryWriteCommandToBle. Other types write a
                    // CommandUtils command through NotifyWriteUtils. The outcome comes back as a
                    // string event in setComplete.
                    if (MBleManager.getInstance().getDeviceType() == 1) {
                        HryWriteCommandToBle.setCustomWatchFace(customizeBean);
                    } else {
                        NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
                    }
                }
                break;
            // The list opens with the current item checked. A choice updates the label, the bean
            // and the icon in one step, with which being the item code.
            case R.id.watch_face_edit_above_time_rl: // 上时间
                QMUIDialog dialog = new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(customizeBean.getAboveTime())
                        .addItems(otherItems, (dialog1, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeAboveTv.setText(otherItems[which]);
                            customizeBean.setAboveTime(which);
                            setOtherItemImg(timeAboveImg, which);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.show();
                break;
            // Same as the above-time case, but for the item below the clock.
            case R.id.watch_face_edit_below_time_rl: // 下时间
                QMUIDialog dialog1 = new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(customizeBean.getBelowTime())
                        .addItems(otherItems, (dialog11, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeBelowTv.setText(otherItems[which]);
                            customizeBean.setBelowTime(which);
                            setOtherItemImg(timeBelowImg, which);
                            dialog11.dismiss();
                        })
                        .create();
                dialog1.show();
                break;
        }
    }

    /**
     * 1002 is the code sent by the dialog's allow action. The gallery opens only if the first
     * result is granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:// 读内存卡回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许
                    gallery();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker or editor leaves all state
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The code must match forResult in gallery(). Only the first cropped file is used.
                case PictureConfig.CHOOSE_REQUEST: // 相册选择结果
                    // Marks the background as a user picture, which setComplete and initShow both
                    // check.
                    customizeBean.setBgUpdate(1);
                    List<LocalMedia> pictureOneLocal = PictureSelector.obtainMultipleResult(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(pictureOneLocal.get(0).getCutPath());
                    WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
                    // The size limit is defaultPaperSize / 1024, or 50 when no watch_face_setting
                    // is stored. The compression target is 8 less, with a floor of 8. Example:
                    // 61440 gives 60 and a target of 52.
                    int paperSize = watchFaceBean != null ? (int) (watchFaceBean.getDefaultPaperSize() / 1024) : 50;
                    // The temporary name is the current time in seconds followed by Temp.
                    // updateFaceBg later strips Temp to get the lasting name, so the preview and
                    // the upload use the same picture.
                    String path = System.currentTimeMillis() / 1000 + "Temp";
                    SpUtils.saveData("watch_face_paper_temp", path);
                    BitmapUtils.compressAndSaveImage(bitmap, getFilesDir()
                            + "/watch face", path, Math.max(paperSize - 8, 8));
                    // Shows the compressed picture, then opens the time editor so the clock can be
                    // placed over it.
                    setImgAndShow();
                    break;
                case TIME_POSITION_REQUEST_CODE: // 调整时间位置并返回
                    if (data != null) {
                        // If the extra is missing, the current selection is kept.
                        selectedColor = data.getIntExtra("selectedColor", selectedColor);
                        // For 9 the swatch button and the swatch row are rechecked with the flag
                        // cleared. The clock image is reset to its base resource before
                        // setOtherItemImg applies the swatch tint through setTimeTextColor.
                        if (selectedColor == 9) { // 调整了混色
                            ((RadioButton) textColorRg.getChildAt(selectedColor)).setChecked(true);
                            swatchesSelectColor = data.getIntExtra("swatchesSelectColor", swatchesSelectColor);
                            isSwatchesClear = false;
                            for (RadioGroup radioGroup : swatchesRgs) {
                                radioGroup.clearCheck();
                            }
                            ((RadioButton) (swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13))).setChecked(true);
                            isSwatchesClear = true;
                            timeImg.setImageResource(R.mipmap.watch_face_time);
                            // above below tv img颜色也要相应改变
                            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                        }
                        // Missing extras fall back to (20, 20), the same spot reset uses.
                        customizeBean.setTimeX(data.getIntExtra("movedTimeX", 20));
                        customizeBean.setTimeY(data.getIntExtra("movedTimeY", 20));
                        setTimeArea();
                    }
                    break;
                case PUSH_PAPER_REQUEST_CODE: // 保存并推送时间与图片后返回
                    // Reloads the bean that setComplete saved after the device acknowledged the
                    // save.
                    customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                    break;
            }
        }

    }

    /**
     * Previews the temporary picture written by onActivityResult, then opens the time editor with
     * the same extras as the position click, under the same request code.
     */
    private void setImgAndShow() {
        selectedImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()
                + "/watch face/" + SpUtils.getData("watch_face_paper_temp", "") + ".jpg"));
        Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
        intent.putExtra("aboveTime", customizeBean.getAboveTime());
        intent.putExtra("belowTime", customizeBean.getBelowTime());
        intent.putExtra("timeX", customizeBean.getTimeX());
        intent.putExtra("timeY", customizeBean.getTimeY());
        intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intent, TIME_POSITION_REQUEST_CODE);
    }

    /**
     * Shows the icon for item code which (0 hides the view; codes outside 0 to 4 leave visibility
     * and icon as they are), then tints it with the current colour.
     */
    private void setOtherItemImg(ImageView view, int which) {
        switch (which) {
            case 0:
                view.setVisibility(View.INVISIBLE);
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_step);
                break;
            default:
                break;
        }
        // In swatch mode setTimeTextColor tints the clock and both icon views, not only the view
        // passed in.
        if (selectedColor < 9) {
            ImageTintUtils.changeImageTint(this, view, colors[selectedColor]);
        } else {
            setTimeTextColor(swatchesColors[swatchesSelectColor]);
        }
    }

    /**
     * 设置相应型号的时间区域的位置和大小
     */
    private void setTimeArea() {
        // Each case sets the device screen size in pixels (deviceW x deviceH), the clock rectangle
        // size in device pixels, and the preview size in dp (wPx x hPx). The defaults are a 240 x
        // 240 screen, a 100 x 80 rectangle and a 160 x 160 dp preview.
        int deviceW = 240, deviceH = 240,
                rectangleW = 100, rectangleH = 80,
                wPx = 160, hPx = 160;
        boolean resizePreview = false;
        int previewMargin = 30;
        // Device type 1 reads the resolution ratio from HryDeviceInfo; other types read it from
        // AppConfig. The same ratio number selects different sizes in the two tables.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                case 2:
                    deviceW = 80;
                    deviceH = 160;
                    rectangleW = 70;
                    rectangleH = 48;
                    wPx = 80;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 3:
                    deviceW = 128;
                    deviceH = 128;
                    rectangleW = 68;
                    rectangleH = 50;
                    break;
                case 4:
                    deviceW = 240;
                    deviceH = 280;
                    rectangleW = 100;
                    rectangleH = 80;
                    wPx = 137;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 7:
                    deviceW = 160;
                    deviceH = 80;
                    rectangleW = 70;
                    rectangleH = 48;
                    wPx = 160;
                    hPx = 80;
                    resizePreview = true;
                    break;
                case 8:
                    deviceW = 128;
                    deviceH = 160;
                    rectangleW = 70;
                    rectangleH = 60;
                    wPx = 128;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 9:
                    deviceW = 172;
                    deviceH = 320;
                    rectangleW = 100;
                    rectangleH = 80;
                    wPx = 86;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 10:
                    deviceW = 240;
                    deviceH = 286;
                    rectangleW = 100;
                    rectangleH = 80;
                    wPx = 134;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 11:
                    deviceW = 240;
                    deviceH = 284;
                    rectangleW = 100;
                    rectangleH = 80;
                    wPx = 135;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 1:
                default:

                    break;
            }
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 3:
                    deviceW = 240;
                    deviceH = 295;
                    wPx = 160;
                    hPx = 197;
                    resizePreview = true;
                    break;
                case 4:
                    deviceW = 320;
                    deviceH = 385;
                    rectangleW = 157;
                    rectangleH = 112;
                    wPx = 128;
                    hPx = 154;
                    previewMargin = 50;
                    resizePreview = true;
                    break;
                case 5:
                    deviceW = 360;
                    deviceH = 360;
                    resizePreview = true;
                    break;
                case 6:
                    deviceW = 240;
                    deviceH = 288;
                    wPx = 160;
                    hPx = 192;
                    resizePreview = true;
                    break;
                case 7:
                    deviceW = 320;
                    deviceH = 380;
                    wPx = 160;
                    hPx = 190;
                    resizePreview = true;
                    break;
                case 8:
                    deviceW = 320;
                    deviceH = 320;
                    resizePreview = true;
                    break;
                case 9:
                    deviceW = 172;
                    deviceH = 320;
                    rectangleW = 130;
                    rectangleH = 112;
                    wPx = 86;
                    hPx = 160;
                    resizePreview = true;
                    break;
                case 10:
                    deviceW = 240;
                    deviceH = 286;
                    wPx = 160;
                    hPx = 190;
                    resizePreview = true;
                    break;
                case 11:
                    deviceW = 240;
                    deviceH = 284;
                    wPx = 160;
                    hPx = 189;
                    resizePreview = true;
                    break;
                case 2:
                    deviceW = 240;
                    deviceH = 280;
                    wPx = 160;
                    hPx = 187;
                    resizePreview = true;
                    break;
                case 1:
                default:

                    break;
            }
        }
        // The preview is resized only when a case set resizePreview. The start margin is 30 dp, or
        // 50 dp for ratio 4 in the second table.
        if (resizePreview) { // 预览区域按设备比例调整
            LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(WatchFaceEditActivity.this, wPx),
                    QMUIDisplayHelper.dp2px(WatchFaceEditActivity.this, hPx));
            previewParams.setMarginStart(QMUIDisplayHelper.dp2px(WatchFaceEditActivity.this, previewMargin));
            previewRl.setLayoutParams(previewParams);
        }
        // Example with the defaults at a density of 2: 160 dp becomes 320 px, so the scale is 320
        // / 240 ≈ 1.333.
        int pxW = QMUIDisplayHelper.dp2px(WatchFaceEditActivity.this, wPx);
        int pxH = QMUIDisplayHelper.dp2px(WatchFaceEditActivity.this, hPx);

        // With that scale the 100 x 80 rectangle becomes 133 x 106, after the int casts truncate.
        rectangleW = (int) (rectangleW * (pxW / (double) deviceW));
        rectangleH = (int) (rectangleH * (pxH / (double) deviceH));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rectangleW, rectangleH);
        // The clock offset is scaled the same way. A timeX or timeY of 20 device pixels becomes a
        // 26 px margin in the example above.
        layoutParams.setMargins(0, (int) (customizeBean.getTimeY() * (pxH / (double) deviceH)), 0, 0);
        layoutParams.setMarginStart((int) (customizeBean.getTimeX() * (pxW / (double) deviceW)));
        timeAreaLl.setLayoutParams(layoutParams);
    }

    /**
     * Opens the picker with a fixed crop at the device resolution and an aspect ratio reduced from
     * it. 240 x 286 gives 120:143, 172 x 320 gives 43:80, and square screens keep 1:1. These sizes
     * follow the same ratio tables as setTimeArea and updateFaceBg.
     */
    private void gallery() {
        int deviceW = 240, deviceH = 240;
        int width = 1, height = 1; // 默认是正方形
        if (MBleManager.getInstance().getDeviceType() == 1) {
            switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                case 2:
                    deviceW = 80;
                    deviceH = 160;
                    width = 1;
                    height = 2;

                    break;
                case 3:
                    deviceW = 128;
                    deviceH = 128;
                    break;
                case 4:
                    deviceW = 240;
                    deviceH = 280;
                    width = 6;
                    height = 7;
                    break;
                case 7:
                    deviceW = 160;
                    deviceH = 80;
                    width = 2;
                    height = 1;
                    break;
                case 8:
                    deviceW = 128;
                    deviceH = 160;
                    width = 4;
                    height = 5;

                    break;
                case 9:
                    deviceW = 172;
                    deviceH = 320;
                    width = 43;
                    height = 80;
                    break;
                case 10:
                    deviceW = 240;
                    deviceH = 286;
                    width = 120;
                    height = 143;

                    break;
                case 11:
                    deviceW = 240;
                    deviceH = 284;
                    width = 60;
                    height = 71;
                    break;
                case 1:
                default:
                    deviceW = 240;
                    deviceH = 240;
                    break;
            }
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 9:
                    deviceW = 172;
                    deviceH = 320;
                    width = 43;
                    height = 80;
                    break;
                case 10:
                    deviceW = 240;
                    deviceH = 286;
                    width = 120;
                    height = 143;

                    break;
                case 11:
                    deviceW = 240;
                    deviceH = 284;
                    width = 60;
                    height = 71;
                    break;
                case 3:
                    deviceW = 240;
                    deviceH = 295;
                    width = 48;
                    height = 59;
                    break;
                case 4:
                    deviceW = 320;
                    deviceH = 385;
                    width = 64;
                    height = 77;
                    break;
                case 5:
                    deviceW = 360;
                    deviceH = 360;
                    break;
                case 6:
                    deviceW = 240;
                    deviceH = 288;
                    width = 5;
                    height = 6;
                    break;
                case 7:
                    deviceW = 320;
                    deviceH = 380;
                    width = 16;
                    height = 19;
                    break;
                case 8:
                    deviceW = 320;
                    deviceH = 320;
                    break;

                case 2:
                    deviceW = 240;
                    deviceH = 280;
                    width = 6;
                    height = 7;
                    break;
                case 1:
                default:
                    deviceW = 240;
                    deviceH = 240;
                    break;
            }
        }

        // The crop output is deviceW x deviceH pixels at the fixed aspect ratio. The result
        // arrives in onActivityResult under request code PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(WatchFaceEditActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isPreviewImage(true)
                .isCamera(false) // 是否显示拍照按钮 ture or false
                .isEnableCrop(true)// 是否裁剪
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(deviceW, deviceH)
                .scaleEnabled(true) // 裁剪是否可放大缩小图片 true or false
                .selectionMode(PictureConfig.SINGLE)// 单选or多选 PictureConfig.SINGLE PictureConfig.MULTIPLE
                .freeStyleCropEnabled(false)
                .withAspectRatio(width, height)// 裁剪比例
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Every String posted on EventBus arrives here on the main thread, and the loading dialog is
     * closed first. The ack event saves the bean under customize_watch_face_setting, which
     * initShow and the PUSH_PAPER result read back. The success toast appears only when bgUpdate
     * is not 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComplete(String event) {
        tipDialog.dismiss();
        if (event.equals("event_custom_watch_face_ack")) {
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            if (customizeBean.getBgUpdate() != 1) {
                ToastTool.showNormalLong(this, getString(R.string.setting_success_text));
            }
        } else if (event.equals("event_custom_watch_face_update")) {
            // The update event starts the picture conversion and push.
            updateFaceBg();
        }
    }

    /**
     * Promotes the temporary picture to its lasting name, turns it into a device-specific binary
     * buffer, writes that to watchBg.bin and opens the time editor in push mode.
     */
    private void updateFaceBg() {
        String tempName = SpUtils.getData("watch_face_paper_temp", "");
        // Every occurrence of Temp is removed, so a temporary name N followed by Temp becomes N.
        String originalName = tempName.replace("Temp", "");
        // 图片获取
        File fileTemp = new File(getFilesDir() + "/watch face/" + tempName + ".jpg");
        File fileOriginal = new File(getFilesDir() + "/watch face/" + originalName + ".jpg");
        // The lasting name is stored before the copy, so initShow loads this file from then on.
        SpUtils.saveData("watch_face_paper", originalName);
        // An older file with the same name is deleted before the copy writes it afresh.
        if (fileOriginal.exists()) {
            fileOriginal.delete();
        }
        try {
            FileInputStream fi = new FileInputStream(fileTemp);
            FileOutputStream fo = new FileOutputStream(fileOriginal);
            FileChannel in = fi.getChannel();//得到对应的文件通道
            FileChannel out = fo.getChannel();//得到对应的文件通道

            // transferTo copies the whole temporary file into the lasting one. An IOException is
            // only printed, and the steps below still run.
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道

            fi.close();
            in.close();
            fo.flush();
            fo.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // The default limit here is 60, unlike the 50 used when the picture was compressed.
        int paperSize = 60;
        if (watchFaceBean != null) {
            paperSize = (int) (watchFaceBean.getDefaultPaperSize() / 1024);
        }
        // 保存文件路径：
        File saveFile = null;
        // 上传
        if (MBleManager.getInstance().getDeviceType() == 1) {
            Bitmap bmp = BitmapFactory.decodeFile(fileOriginal.getAbsolutePath());
            // A mutable ARGB_8888 copy gives a known pixel format for reading the pixels.
            Bitmap image = bmp.copy(Bitmap.Config.ARGB_8888, true);

            byte[] rgbData = BitmapUtils.addBMP_RGB_888(BitmapUtils.getPicturePixel(image), image.getWidth(), image.getHeight());
            // 生成BMP文件头
            byte[] buffer = BitmapUtils.addBMPImageHeader(rgbData.length + 54);
            // 生成BMP信息头
            byte[] bmpInfo = BitmapUtils.addBMPImageInfosHeader(image.getWidth(), image.getHeight(), rgbData.length);
            // 生成返回的BMP数组
            byte[] bmpData = new byte[rgbData.length + 54];
            // 把 生成的头  以及rgb数据封装成bmp 数组格式
            System.arraycopy(buffer, 0, bmpData, 0, buffer.length);
            System.arraycopy(bmpInfo, 0, bmpData, 14, bmpInfo.length);
            System.arraycopy(rgbData, 0, bmpData, 54, rgbData.length);

            Bitmap bmp2 = BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length);
            // Quality drops by 5 from 100 while the measured length / 1024 exceeds paperSize and
            // quality is above 20, so it ends somewhere from 100 down to 20.
            int quality = 100;
            while ((getBufferLength(bmp2, quality) / 1024 > paperSize) && quality > 20) {
                quality -= 5;
            }
            // The array is sized by getPicLen at the final quality, filled by getPicData and
            // written out by getSavePath.
            int[] picBuffer = new int[getBufferLength(bmp2, quality)];
            getPicData(picBuffer, picBuffer.length);
            saveFile = getSavePath(picBuffer);
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() != 0 &&
                AppConfig.getInstance().getDeviceFun().getPlatform() != 1 &&
                AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
            //正常Bitmap 一个像素占用 4byte
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(fileOriginal.getAbsolutePath(), options);
            int[] buffer = BitmapUtils.getPicturePixel(bitmap);
            int w = 240;
            int h = 240;
            // These sizes match the second table in gallery, so the decoded crop and the length
            // passed to getPicLen agree.
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 3:
                    w = 240;
                    h = 295;
                    break;
                case 4:
                    w = 320;
                    h = 385;
                    break;
                case 5:
                    w = 360;
                    h = 360;
                    break;
                case 6:
                    w = 240;
                    h = 288;
                    break;
                case 7:
                    w = 320;
                    h = 380;
                    break;
                case 8:
                    w = 320;
                    h = 320;
                    break;
                case 9:
                    w = 172;
                    h = 320;
                    break;
                case 10:
                    w = 240;
                    h = 286;

                    break;
                case 11:
                    w = 240;
                    h = 284;

                    break;
                case 2:
                    w = 240;
                    h = 280;
                    break;
                case 1:
                default:
                    w = 240;
                    h = 240;
                    break;
            }
            int bufferLen = getPicLen(buffer, w, h);
            LogUtils.e("bufferLen == " + bufferLen);
            int[] picBuffer = new int[bufferLen];
            getPicData(picBuffer, bufferLen);
            saveFile = getSavePath(picBuffer);
        }
        // Opens the time editor in push mode with the file path and current settings. Its result
        // returns under PUSH_PAPER_REQUEST_CODE.
        Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
        intent.putExtra("isPush", true);
        intent.putExtra("filePath", saveFile != null ? saveFile.getAbsolutePath() : "");
        intent.putExtra("aboveTime", customizeBean.getAboveTime());
        intent.putExtra("belowTime", customizeBean.getBelowTime());
        intent.putExtra("timeX", customizeBean.getTimeX());
        intent.putExtra("timeY", customizeBean.getTimeY());
        intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
    }

    /**
     * Compresses at the given quality, reads the pixels and passes them, with the HryDeviceInfo
     * screen size, to getPicLen. It is used only on the device type 1 path.
     */
    private int getBufferLength(Bitmap bitmap, int quality) {
        Bitmap bitmap1 = BitmapUtils.compressImage(bitmap, quality);// 压缩图像
        int[] buffer = BitmapUtils.getPicturePixel(bitmap1);
        int width = 240;
        int height = 240;
        switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
            case 2:
                width = 80;
                height = 160;

                break;
            case 3:
                width = 128;
                height = 128;
                break;
            case 4:
                width = 240;
                height = 280;
                break;
            case 7:
                width = 160;
                height = 80;
                break;
            case 8:
                width = 128;
                height = 160;
                break;
            case 9:
                width = 172;
                height = 320;
                break;
            case 10:
                width = 240;
                height = 286;

                break;
            case 11:
                width = 240;
                height = 284;

                break;
            case 1:
            default:
                width = 240;
                height = 240;
                break;
        }
        return getPicLen(buffer, width, height);
    }

    /**
     * Builds a byte array as long as intBuffer, with one byte per element. Since i steps by 4, i %
     * 4 is 0 and each step copies the four bytes of element i / 4, low byte first. Example: a
     * length of 10 gives full steps at 0 and 4, then a tail at 8 where 10 % 4 = 2 copies two
     * bytes.
     */
    private File getSavePath(int[] intBuffer) {
        byte[] byteBuffer = new byte[intBuffer.length];
        for (int i = 0; i < intBuffer.length; i += 4) {
            if (i + 4 <= intBuffer.length) {
                byteBuffer[i] = (byte) (0xFF & intBuffer[i / 4 + i % 4]);
                byteBuffer[i + 1] = (byte) ((0xFF00 & intBuffer[i / 4 + i % 4]) >> 8);
                byteBuffer[i + 2] = (byte) ((0xFF0000 & intBuffer[i / 4 + i % 4]) >> 16);
                byteBuffer[i + 3] = (byte) ((0xFF000000 & intBuffer[i / 4 + i % 4]) >> 24);
            } else {
                switch (intBuffer.length % 4) {
                    case 1:
                        byteBuffer[i] = (byte) (0xFF & intBuffer[i / 4 + i % 4]);
                        break;
                    case 2:
                        byteBuffer[i] = (byte) (0xFF & intBuffer[i / 4 + i % 4]);
                        byteBuffer[i + 1] = (byte) ((0xFF00 & intBuffer[i / 4 + i % 4]) >> 8);
                        break;
                    case 3:
                        byteBuffer[i] = (byte) (0xFF & intBuffer[i / 4 + i % 4]);
                        byteBuffer[i + 1] = (byte) ((0xFF00 & intBuffer[i / 4 + i % 4]) >> 8);
                        byteBuffer[i + 2] = (byte) ((0xFF0000 & intBuffer[i / 4 + i % 4]) >> 16);
                        break;
                }
            }
        }
        // Always the same file, watchBg.bin, replaced on each call. Mode rwd writes file content
        // to storage synchronously. An IOException is only printed, and the File is returned
        // either way.
        File saveFile = new File((getFilesDir() + "/watch face/" + "watchBg.bin"));
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(saveFile, "rwd");
            randomAccessFile.write(byteBuffer);
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return saveFile;
    }

    /**
     * Both pictures paths call getPicLen first, size an array with its result, then call
     * getPicData to fill that array.
     */
    public native int getPicData(int[] newBuff, int bufferLen);

    public native int getPicLen(int[] buff, int w, int h);

    /**
     * Undoes the EventBus registration and the BLE listener from init, and closes the loading
     * dialog before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(WatchFaceEditActivity.this);
        tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * The hide icon closes the sheet. All nine rows share one listener and are added to
     * swatchesRgs in row order, which the swatch index arithmetic depends on.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(view -> {
            swatchesDialog.dismiss();
        });
        RadioGroup swatchesRg1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup swatchesRg2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup swatchesRg3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup swatchesRg4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup swatchesRg5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup swatchesRg6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup swatchesRg7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup swatchesRg8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup swatchesRg9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        swatchesRg1.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg2.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg3.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg4.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg5.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg6.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg7.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg8.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(swatchesRg1);
        swatchesRgs.add(swatchesRg2);
        swatchesRgs.add(swatchesRg3);
        swatchesRgs.add(swatchesRg4);
        swatchesRgs.add(swatchesRg5);
        swatchesRgs.add(swatchesRg6);
        swatchesRgs.add(swatchesRg7);
        swatchesRgs.add(swatchesRg8);
        swatchesRgs.add(swatchesRg9);
    }

    /**
     * One listener for all swatch rows; selected() tells the rows apart by their position in
     * swatchesRgs.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (radioGroup, i) -> {
        selected(radioGroup, i);
    };

    /**
     * Clearing the other rows runs this listener again for each of them; the flag makes those
     * nested calls return at once. For a user tap the index is row * 13 + button: the third button
     * of the third row gives 2 * 13 + 2 = 28. Both icons are then retinted, and through
     * setTimeTextColor so is the clock.
     */
    private void selected(RadioGroup group, int i) {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup radioGroup : swatchesRgs) {
                LogUtils.w("radioGroup: " + radioGroup.getId() + "   group: " + group.getId());
                if (radioGroup != group) {
                    LogUtils.w("radioGroup: " + radioGroup.getId());
                    radioGroup.clearCheck();
                }
            }
            isSwatchesClear = true;

            swatchesSelectColor = (swatchesRgs.indexOf(group) * 13) + group.indexOfChild(group.findViewById(i));
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    }

    /**
     * Left-pads the hex string to six digits for ImageTintUtils. Example: 0x0080FF gives 80ff,
     * which is padded to 0080ff. The same string tints the clock and both icons.
     */
    private void setTimeTextColor(int color) {
        String colorStr = Integer.toHexString(color);
        StringBuilder sb = new StringBuilder();
        if (colorStr.length() < 6) {
            for (int i = 0; i < 6 - colorStr.length(); i++) {
                sb.append("0");
            }
        }
        sb.append(colorStr);
        ImageTintUtils.changeImageTintRGB(timeImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, sb.toString());
    }

    /**
     * Of the connection callbacks, only onDisConnected acts in this activity.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    /**
     * Closes the loading dialog when the link drops, since no acknowledgement event will arrive
     * then.
     */
    @Override
    public void onDisConnected() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifyFail(String content) {

    }

    @Override
    public void onNotifySuccess(String content) {

    }
}
