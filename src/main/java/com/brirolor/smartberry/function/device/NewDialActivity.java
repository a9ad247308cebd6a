/*
 * Shows the watch face settings screen: rows leading to the user's dials, the online dial store
 * and the gallery editor, each shown only when the connected device supports it, above a preview
 * of the installed face. After the first layout pass, and again on every later resume, initShow
 * refreshes the face list, reads the saved watch face setting, turns its last code into a dial
 * title and loads that dial's thumbnail. The thumbnail URL is fetched through getDetail unless the
 * same title was already resolved. The fields url and pushDialTitle carry that cache between
 * calls.
 */
package com.brirolor.smartberry.function.device;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constants;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.function.device.adapter.WatchFaceList;
import com.brirolor.smartberry.function.dial.activity.OnlineDialActivity;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.utils.StatusBarUtil;

import java.util.Map;

public class NewDialActivity extends BaseActivity {

    @BindView(R.id.new_dial_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.new_dial_my_ll)
    LinearLayout myLl;
    @BindView(R.id.new_dial_mall_ll)
    LinearLayout mallLl;
    @BindView(R.id.new_dial_gallery_ll)
    LinearLayout galleryLl;
    @BindView(R.id.new_dial_preview_rl)
    RelativeLayout previewRl;
    @BindView(R.id.new_dial_preview_img)
    ImageView previewImg;
    @BindView(R.id.new_dial_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.new_dial_time_img)
    ImageView timeImg;
    @BindView(R.id.new_dial_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.new_dial_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.new_dial_id_img)
    ImageView idImg;

    /**
     * Nine color resources, filled in init in the same order as colorValues.
     */
    private int[] colors;
    /**
     * Nine plain RGB values, paired by index with the resources in colors.
     */
    private int[] colorValues = {0XFFFFFF, 0X080808, 0XF7D717, 0XF78F4F,
            0XF76F7F, 0XB787E7, 0X67A7F7, 0X7FE7DF, 0X7FE797};
    private int[] swatchesColors;
    /**
     * Title whose thumbnail was last requested, emptied when that request fails. It starts empty
     * so the equals check in initShow never sees null.
     */
    private String pushDialTitle = "";
    /**
     * Thumbnail URL from the last successful detail request; null until one succeeds, which
     * TextUtils.isEmpty in initShow treats as empty.
     */
    private String url;
    /**
     * Set on the first global layout pass, so that initShow runs only once idImg has a measured
     * width.
     */
    private boolean isLoadView = false;

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void init() {
        // On Android 6 and above the window lays out under the status bar and uses dark status bar
        // icons.
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(option);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 45));
        // Because content now starts under the status bar, the 45 dp title row is pushed down by
        // the status bar height.
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        titleLl.setLayoutParams(layoutParams);
        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black,
                R.color.watch_face_text_yellow, R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple,
                R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // idImg's width is zero before layout, so the first initShow waits for a global layout
        // pass; the flag stops the many later layout passes from repeating it, since the listener
        // stays registered.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initShow();
        });

        // Device type 1 takes its feature flags from HryDeviceInfo, every other type from
        // AppConfig's device functions; the my and mall rows share the push flag and the gallery
        // row uses the customize flag.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            myLl.setVisibility(HryDeviceInfo.getInstance().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
            mallLl.setVisibility(HryDeviceInfo.getInstance().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
            galleryLl.setVisibility(HryDeviceInfo.getInstance().isSupportWatchFaceCustomize() ? View.VISIBLE : View.GONE);
        } else {
            myLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
            mallLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
            galleryLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A resume before the first layout, including the first one right after init, leaves
        // initShow to the layout listener; later resumes refresh the list and the preview.
        if (isLoadView) {
            initShow();
        }
    }

    private void initShow() {
        // The list is redrawn with whatever url is known now, possibly null.
        WatchFaceList.show(this, findViewById(R.id.new_dial_face_list), url);
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        // With no saved watch face setting only the list is refreshed and the preview stays as it
        // was.
        if (watchFaceBean != null) {
            // The preview becomes a centered square two thirds of idImg's width, e.g. a 300 px
            // wide idImg gives a 200 by 200 px preview; the time area overlay is hidden.
            int height = (int) (idImg.getWidth() / 1.5f);
            timeAreaLl.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewRl.setLayoutParams(layoutParams);

            // The last entry of the code array names the installed dial; the array must not be
            // empty, and a code of zero loads no preview.
            int encode = watchFaceBean.getWatchFaceCodeArr()[watchFaceBean.getWatchFaceCodeArr().length - 1];
            if (encode != 0) {
                // The title is the uppercase hex of everything above the low byte followed by that
                // of the low byte; for a code of 0x1A2B the two parts come from 0x1A and 0x2B.
                String code1 = HexUtil.toHexString(encode >> 8).toUpperCase();
                String code2 = HexUtil.toHexString(encode & 0xFF).toUpperCase();
                String dialTitle = code1 + code2;
                // A known url for the same title is shown with no request; otherwise the title is
                // recorded first and its detail is fetched.
                if (!TextUtils.isEmpty(url) && pushDialTitle.equals(dialTitle)) {
                    Glide.with(NewDialActivity.this).load(url).into(previewImg);
                } else {
                    pushDialTitle = dialTitle;
                    getDetail(dialTitle);
                }
            }
        }
    }

    /**
     * 显示预览图
     *
     * @param titleName 已安装的某个表盘的ID
     */
    private void getDetail(String titleName) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("title", titleName);
        // The sign is computed over the map before the sign key is added, so it covers the public
        // parameters and the title.
        map.put("sign", SignUtils.getSign(map, true));
        // A failed request keeps whatever preview was shown before, and forgets the title so the
        // next initShow asks again instead of showing the url of the dial before.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), bean -> {
            // Keeping the url lets a later initShow for the same title skip the request.
            url = bean.getThumb();
            Glide.with(NewDialActivity.this).load(url).into(previewImg);
        }, throwable -> {
            pushDialTitle = "";
        });
    }

    /**
     * Type 0 hides the icon but keeps its space, types 1 to 4 show the date, sleep, heart rate and
     * step icons, and any other type leaves the view unchanged.
     */
    private void setOtherItemImg(ImageView imageView, int type) {
        switch (type) {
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
            default:
                break;
        }
    }

    /**
     * Positions the time area overlay inside the preview by scaling a rectangle given in the
     * device's screen pixels to the preview's size. The device resolution ratio picks the
     * reference screen size and the preview size.
     */
    private void setTimeArea(int left, int top) {
        int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        // Defaults: a 160 by 190 dp preview, a 360 by 320 reference screen and a 100 by 80 time
        // area in reference pixels; each case overrides some of these.
        int width = 160;
        int height = 190;
        double defaultWidth = 360.0;
        double defaultHeight = 320.0;
        int timeAreaWidth = 100;
        int timeAreaHeight = 80;
        switch (deviceResolutionRatio) {
            case 2: {
                height = 187;
                defaultHeight = 280.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 187));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 240.0;
                break;
            }
            case 3: {
                height = 197;
                defaultHeight = 295.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 197));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 240.0;
                break;
            }
            case 4: {
                height = 193;
                defaultHeight = 385.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 193));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 320.0;
                break;
            }
            case 5: {
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultHeight = defaultWidth;
                height = 160;
                break;
            }
            case 6: {
                height = 192;
                defaultHeight = 288.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 192));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 240.0;
                break;
            }
            case 7: {
                defaultHeight = 380.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 320.0;
                break;
            }
            case 8: {
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 320.0;
                height = 160;
                break;
            }
            case 9: {
                timeAreaWidth = 130;
                timeAreaHeight = 112;
                // This case takes the preview's current height, so it needs previewRl laid out,
                // and sets its width to 53 percent of that height.
                int height1 = previewRl.getHeight();
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams((int) (height1 * 0.53f), height1);
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 172.0;
                height = 160;
                width = 86;
                break;
            }
            case 10: {
                defaultHeight = 286.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 240.0;
                break;
            }
            case 11: {
                height = 189;
                defaultHeight = 284.0;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 189));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                defaultWidth = 240.0;
                break;
            }
            // Unknown ratios use a square 240 by 240 reference screen shown in a 160 dp high
            // preview; the preview layout itself is left unchanged.
            default:
                defaultWidth = 240.0;
                defaultHeight = defaultWidth;
                height = 160;
                break;
        }
        width = QMUIDisplayHelper.dp2px(this, width);
        height = QMUIDisplayHelper.dp2px(this, height);
        // Each ratio is preview pixels per reference pixel; in the default case, if dp2px gives
        // 320 px for 160 dp, both ratios are 320 / 240 = 1.33, so the 100 by 80 area becomes 133
        // by 106 px.
        double widthRatio = width / defaultWidth;
        double heightRatio = height / defaultHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (timeAreaWidth * widthRatio), (int) (timeAreaHeight * heightRatio));
        // The top and start offsets are scaled by the same ratios, e.g. left 30 becomes 40 px at
        // 1.33.
        layoutParams.setMargins(0, (int) (top * heightRatio), 0, 0);
        layoutParams.setMarginStart((int) (left * widthRatio));
        timeAreaLl.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.new_dial_my_ll, R.id.new_dial_mall_ll, R.id.new_dial_gallery_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_dial_my_ll:
                showActivity(MyDialActivity.class);
                break;
            case R.id.new_dial_mall_ll:
                // Only the store is opened for a result, with request code 41000; the other two
                // rows open plain activities.
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_gallery_ll:
                showActivity(WatchFaceEditActivity.class);
                break;
        }
    }

}
