/*
 * An Android screen that previews the watch face now set on the connected watch and links to the
 * own-dial list, the online dial mall and the face editor. init binds the views and picks the
 * frame and placeholder images from the device's shape and resolution values. After the first
 * layout pass it sizes the preview (initSize) and fills it (initShow); onResume runs initShow
 * again. initShow reads the saved face settings from shared preferences and shows one of four
 * things: a bundled image, a network thumbnail, a customized face with a tinted time overlay
 * placed by setTimeArea, or a pushed dial's thumbnail fetched by getDetail. url and pushDialTitle
 * carry the last fetched thumbnail between calls.
 */
package com.brirolor.smartberry.function.dial.activity;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.function.device.adapter.WatchFaceList;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.function.device.MyDialActivity;
import com.brirolor.smartberry.function.device.WatchFaceEditActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.ImageTintUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.Utils;
import com.brirolor.smartberry.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.Map;

/**
 * The unqualified view field used in init and the showActivity helpers come from BaseActivity.
 */
public class NewDialActivity extends BaseActivity {

    LinearLayout myRl;
    LinearLayout mallRl;
    LinearLayout galleryRl;
    /**
     * Clipping frame that holds the preview image and the time overlay; its size is set by
     * initSize and may be reset by setTimeArea.
     */
    CoverView previewRl;
    /**
     * Overlay for a customized face's time and the two items above and below it; hidden unless the
     * customized face is the current one.
     */
    LinearLayout timeAreaLl;
    ImageView idImg;
    ImageView timeImg;
    ImageView timeAboveImg;
    ImageView timeBelowImg;
    QMUIRadiusImageView2 previewImg;
    TitleBar titleBar;

    /**
     * Color resource ids in the same order as colorValues; the index of the matching colorValues
     * entry picks the tint resource.
     */
    private int[] colors;
    /**
     * Extra color ints from an array resource, used only when the stored color matches no
     * colorValues entry.
     */
    private int[] swatchesColors;
    /**
     * 24-bit RGB values; each is converted with Utils.getRGB565 before it is compared with the
     * stored color of the customized face.
     */
    private final int[] colorValues = new int[]{
            0xffffff, 0x080808, 0xf7d717, 0xf78f4f, 0xf76f7f, 0xb787e7, 0x67a7f7, 0x7fe7df, 0x7fe797
    };

    /**
     * Pixel size of the preview frame computed in initSize; the height stays square to the base
     * width while the width gets a per-resolution factor.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Thumbnail URL from the last successful getDetail; it is reused without a request while
     * pushDialTitle still matches.
     */
    private String url;
    /**
     * Uppercase hex title of the last pushed dial requested; an empty value means no request has
     * been made or the last one failed.
     */
    private String pushDialTitle = "";
    /**
     * Loading dialog created in init; onDestroy dismisses it if it is showing.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void init() {
        // On API 23 and above, content is drawn under the status bar and the status bar icons are
        // dark, to suit the light background.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        titleBar = findViewById(R.id.tb_title);
        myRl = findViewById(R.id.new_dial_my_ll);
        mallRl = findViewById(R.id.new_dial_mall_ll);
        galleryRl = findViewById(R.id.new_dial_gallery_ll);
        previewRl = findViewById(R.id.new_dial_preview_rl);
        previewImg = findViewById(R.id.new_dial_preview_img);
        timeAreaLl = findViewById(R.id.new_dial_time_area_ll);
        timeImg = findViewById(R.id.new_dial_time_img);
        timeAboveImg = findViewById(R.id.new_dial_time_above_img);
        timeBelowImg = findViewById(R.id.new_dial_time_below_img);
        idImg = findViewById(R.id.new_dial_id_img);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_desc_2));
        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The order must match colorValues, because initShow indexes both arrays with the same i.
        colors = new int[]{
                R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow, R.color.watch_face_text_orange,
                R.color.watch_face_text_red, R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo,
                R.color.watch_face_text_green
        };
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Shape value 2 makes both the frame cover and the preview image circular; other shapes
        // keep the layout defaults.
        if (BleDataUtils.deviceScreenShape == 2) {
            previewRl.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }
        // Frame and loading placeholder per resolution value; any other value keeps the images set
        // in the layout.
        if (BleDataUtils.deviceResolutionRatio == 7) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_7);
            previewImg.setImageResource(R.mipmap.default_dial_loading_7);
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_2);
            previewImg.setImageResource(R.mipmap.default_dial_loading_80);
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }
        // View widths are zero until layout, so sizing waits for this listener. It stays
        // registered and fires on every layout pass, and isLoadView limits the work to the first
        // pass.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initSize();
            initShow();
        });

        // Entries are hidden when the watch reports no support for pushed or customized faces.
        myRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        mallRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        galleryRl.setVisibility(BleDataUtils.isSupportWatchFaceCustomize ? View.VISIBLE : View.GONE);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        findViewById(R.id.new_dial_my_ll).setOnClickListener((v) -> onClick(v));
        findViewById(R.id.new_dial_mall_ll).setOnClickListener((v) -> onClick(v));
        findViewById(R.id.new_dial_gallery_ll).setOnClickListener((v) -> onClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout the sizes are unknown, so the layout listener makes the first
        // initShow call instead.
        if (isLoadView) {
            initShow();
        }
    }

    private boolean isLoadView = false;

    /**
     * Default preview width is two-thirds of the frame image width. For values 2 and 9 the frame
     * image gets new params at two-thirds size, but getWidth still returns the old width until the
     * next layout. With an old width of 900, the frame becomes 600 and the preview 900/2.9 = 310
     * (value 2) or 900/2.5 = 360 (value 9).
     */
    private void initSize() {
        previewWidth = (int) (idImg.getWidth() / 1.5f);

        if (BleDataUtils.deviceResolutionRatio == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            previewWidth = (int) (idImg.getWidth() / 2.9);
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            previewWidth = (int) (idImg.getWidth() / 2.5f);
        }
        // Height is fixed here; only the width is scaled below.
        previewHeight = previewWidth;

        timeAreaLl.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        // Compound assignment casts the float product back to int, truncating. Example for value 4
        // with a base of 600: width 516, height 600, plus a 30dp start margin. Values not listed
        // keep the square params.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                previewWidth *= 0.50f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 4:
                previewWidth *= 0.86f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                layoutParams.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                break;
            case 7:
                previewWidth *= 2.00f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 8:
                previewWidth *= 0.80f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 9:
                previewWidth *= 0.53f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 10:
                previewWidth *= 0.84f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 11:
                previewWidth *= 0.85f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 12:
                previewWidth *= 0.84f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 13:
                previewWidth *= 0.81f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 14:
                previewWidth *= 0.81f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 15:
                previewWidth *= 0.82f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 16:
                previewWidth *= 0.81f;
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewRl.setLayoutParams(layoutParams);
    }

    private void initShow() {
        // The face list is refreshed with the current thumbnail url before the preview is chosen.
        WatchFaceList.show(this, findViewById(R.id.new_dial_face_list), url);
        String imgName = null;
        Resources resc = getResources();
        WatchFaceBean bean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        // With no saved face setting, the placeholder from init stays.
        if (bean != null) {
            // Bundled image names are built from the resolution value and the current code, for
            // example value 5 with code "0012" gives "watch_face_5_0012". getIdentifier returns 0
            // when no such mipmap exists, and then the image is left unchanged.
            switch (BleDataUtils.deviceResolutionRatio) {
                case 1:
                    imgName = "watch_face_" + bean.getCurrentCode();
                    break;
                case 2:
                    imgName = "watch_face_80" + "_" + bean.getCurrentCode();
                    break;
                default:
                    imgName = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + bean.getCurrentCode();
                    break;
            }
            Log.d("TAG", "initShow: " + imgName);
            int id = resc.getIdentifier(imgName, "mipmap", getPackageName());
            if (id != 0) {
                previewImg.setImageResource(id);
            }
            // For value 7 the only fallback is a thumbnail from RequestUtils.getDialDetail, loaded
            // only when it is non-empty; the customize and push paths are skipped.
            if (BleDataUtils.deviceResolutionRatio == 7) {
                if (id == 0) {
                    RequestUtils.getDialDetail(bean.getCurrentCode(), (data) -> {
                        if (!TextUtils.isEmpty(data.getThumb())) {
                            Glide.with(this).setDefaultRequestOptions(new RequestOptions()).load(data.getThumb()).into(previewImg);
                        }
                    });
                }
            } else {
                // The last entry of the code array is split into its high part (lastCode >> 8,
                // unmasked) and its low byte; each goes through HexUtil.toHexString and the
                // results are joined.
                int lastCode = bean.getWatchFaceCodeArr()[bean.getWatchFaceCodeArr().length - 1];
                String currentCode = HexUtil.toHexString(lastCode >> 8) + HexUtil.toHexString(lastCode & 0xFF);
                // The customized face counts as current only when the current code equals its face
                // code as four lowercase hex digits, for example 0xa1 gives "00a1". The comparison
                // is case-sensitive.
                if (BleDataUtils.isSupportWatchFaceCustomize && customizeWatchFaceBean != null
                        && bean.getCurrentCode().equals(String.format("%04x", customizeWatchFaceBean.getFaceCode()))) {
                    timeAreaLl.setVisibility(View.VISIBLE);
                    timeImg.setImageResource(R.mipmap.watch_face_time);
                    setOtherItemImg(timeAboveImg, customizeWatchFaceBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeWatchFaceBean.getBelowTime());
                    // Linear search; when it ends with i equal to the length, the stored color is
                    // not a preset.
                    int i = 0;
                    for (; i < colorValues.length; i++) {
                        if (customizeWatchFaceBean.getColor() == Utils.getRGB565(colorValues[i])) {
                            break;
                        }
                    }
                    if (i < colorValues.length) {
                        int color = colors[i];
                        ImageTintUtils.changeImageTint(this, timeImg, color);
                        ImageTintUtils.changeImageTint(this, timeAboveImg, color);
                        ImageTintUtils.changeImageTint(this, timeBelowImg, color);
                    } else {
                        // The first swatch with the same RGB565 value wins. Its hex string is
                        // left-padded with zeros to six digits, so 0x00ff00 gives "ff00" and then
                        // "00ff00". If no swatch matches, the icons keep their current tint.
                        for (int i1 = 0; i1 < swatchesColors.length; i1++) {
                            if (customizeWatchFaceBean.getColor() == Utils.getRGB565(swatchesColors[i1])) {
                                String color = Integer.toHexString(swatchesColors[i1]);
                                StringBuilder hex = new StringBuilder();
                                if (color.length() < 6) {
                                    for (int i2 = 0; i2 < 6 - color.length(); i2++) {
                                        hex.append("0");
                                    }
                                }
                                hex.append(color);
                                ImageTintUtils.changeImageTintRGB(timeImg, hex.toString());
                                ImageTintUtils.changeImageTintRGB(timeAboveImg, hex.toString());
                                ImageTintUtils.changeImageTintRGB(timeBelowImg, hex.toString());
                                break;
                            }
                        }
                    }

                    // Placement uses the device-pixel coordinates saved with the customized face.
                    setTimeArea(previewWidth, customizeWatchFaceBean.getTimeX(), customizeWatchFaceBean.getTimeY());

                    // Unless bgUpdate is 2, the wallpaper saved under the files dir's "watch face"
                    // folder, named by the "watch_face_paper" preference, replaces the preview. A
                    // missing file leaves the bundled image.
                    if (customizeWatchFaceBean.getBgUpdate() != 2) {
                        File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                        if (file.exists()) {
                            previewImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        }
                    }
                } else if (BleDataUtils.isSupportWatchFacePush) {
                    if (!TextUtils.isEmpty(currentCode)) {
                        timeAreaLl.setVisibility(View.GONE);
                        String dialTitle = currentCode.toUpperCase();
                        // A cached url for the same title is reloaded straight away. Otherwise the
                        // title is recorded before the request, so the next call reuses the result
                        // if the request succeeds.
                        if (!TextUtils.isEmpty(url) && pushDialTitle.equals(dialTitle)) {
                            Glide.with(this).load(url).into(previewImg);
                        } else {
                            pushDialTitle = dialTitle;
                            getDetail(dialTitle);
                        }
                    }
                }
            }
        }
    }

    /**
     * The request parameters start from the shared public query map. rid carries the resolution
     * value, and values of 16 and above also send the code format and the screen shape.
     */
    private void getDetail(String title) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title", title);
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        if (BleDataUtils.deviceResolutionRatio >= 16) {
            map.put("format_id", String.valueOf(BleDataUtils.codeFormat));
            map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        }
        // The sign covers every parameter put before it, so any new parameter must be added above
        // this line.
        map.put("sign", SignUtils.getSign(map, true));//用maps作为参数重新生成sign字段
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map),
                (data) -> {
                    // Success always stores the url, even an empty one; an empty url shows the
                    // default dial image instead.
                    url = data.getThumb();
                    if (TextUtils.isEmpty(url)) {
                        previewImg.setImageResource(R.mipmap.img_default_dial);
                    } else {
                        Glide.with(this).load(url).into(previewImg);
                    }
                }, (error) -> {
                    // The title is forgotten so the next initShow asks again instead of showing
                    // the url of the dial before.
                    pushDialTitle = "";
                    previewImg.setImageResource(R.mipmap.img_default_dial);
                });
    }

    /**
     * Index 0 hides the item but keeps its space (INVISIBLE); 1 to 4 show the date, sleep, heart
     * rate and step icons. Any other index leaves the view as it was.
     */
    private void setOtherItemImg(ImageView img, int index) {
        switch (index) {
            case 0:
                img.setVisibility(View.INVISIBLE);
                break;
            case 1:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_step);
                break;
        }
    }

    /**
     * Maps the device-pixel time area onto the preview. widthMax and heightMax are the time area
     * size, width and height are the watch screen size, and widthDp is the preview width. Several
     * cases first reset the frame width to its measured height times the same factor as initSize.
     * Value 3 does not reset the frame, and values not listed, such as 15 and 16, fall to the
     * default screen size.
     */
    private void setTimeArea(int previewWidth, int x, int y) {
        RelativeLayout.LayoutParams layoutParams;

        // Time area size and watch screen size in device pixels, plus the preview width in dp
        int heightMax = 48;
        int widthMax = 70;
        double width = 80.0;
        double height = 160.0;
        int widthDp;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.5f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 80;
                break;
            case 3:
                widthMax = 68;
                heightMax = 45;
                width = 128.0;
                height = 128.0;
                widthDp = 160;
                break;
            case 4:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.86f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(layoutParams);
                heightMax = 110;
                height = 280.0;
                width = 240.0;
                widthDp = 137;
                widthMax = 100;
                break;
            case 7:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 2f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 160;
                width = 160.0;
                height = 80.0;
                break;
            case 8:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.8f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 128;
                width = 128.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 9:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.53f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 86;
                width = 172.0;
                height = 320.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 10:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.84f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 134;
                height = 286.0;
                width = 240.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 11:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.85f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 135;
                height = 284.0;
                width = 240.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 12:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.84f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 136;
                height = 283.0;
                width = 240.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 13:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.81f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 129;
                height = 297.0;
                width = 240.0;
                heightMax = 80;
                widthMax = 100;
                break;
            case 14:
                layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.81f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthDp = 133;
                height = 288.0;
                width = 240.0;
                heightMax = 80;
                widthMax = 100;
                break;
            default:
                width = 240.0;
                height = 240.0;
                widthDp = 160;
                heightMax = 80;
                widthMax = 100;
                break;
        }
        // The preview height is always taken as 160dp, whatever the case.
        int widthPx = QMUIDisplayHelper.dp2px(this, widthDp);
        int heightPx = QMUIDisplayHelper.dp2px(this, 160);
        // Scale factors from device pixels to screen pixels. Default case at density 2: widthPx
        // 320 / 240 = 1.333 and heightPx 320 / 240 = 1.333.
        double radioX = widthPx / width;
        double radioY = heightPx / height;

        // Continuing that example: the time area is 133 by 106 px, and x = 30, y = 15 give a start
        // margin of 40 and a top margin of 20.
        layoutParams = new RelativeLayout.LayoutParams((int) (widthMax * radioX), (int) (heightMax * radioY));
        layoutParams.setMargins(0, (int) (y * radioY), 0, 0);
        layoutParams.setMarginStart((int) (x * radioX));
        timeAreaLl.setLayoutParams(layoutParams);
    }

    public void onClick(View view) {
        // The mall opens for a result with request code 41000; the gallery entry opens the face
        // editor.
        switch (view.getId()) {
            case R.id.new_dial_gallery_ll:
                showActivity(WatchFaceEditActivity.class);
                break;
            case R.id.new_dial_mall_ll:
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_my_ll:
                // Value 7 uses the horizontal own-dial list.
                if (BleDataUtils.deviceResolutionRatio == 7) {
                    showActivity(MyDialHorizontalActivity.class);
                } else {
                    showActivity(MyDialActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
