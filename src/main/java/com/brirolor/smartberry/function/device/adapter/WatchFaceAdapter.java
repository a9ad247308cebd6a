/*
 * Shows watch faces in a list as a BaseAdapter over a FaceManagementBean, which supplies the item
 * names, the custom-face row, the selected row and the time layout settings. getView recycles rows
 * through ViewHolder and sizes the preview box for the connected device type and resolution code.
 * It then picks one of three looks: the custom face with its edit link and placed time overlay, a
 * last "more" row that loads url, or a built-in preview read from assets. The radio button writes
 * the selection back into the bean, tells the listener and redraws. updateData, updateUrl and
 * setCarousel change the shared state and redraw.
 */
package com.brirolor.smartberry.function.device.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.function.device.MyDialActivity;
import com.brirolor.smartberry.function.device.WatchFaceEditActivity;
import com.brirolor.smartberry.ble.bean.FaceManagementBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WatchFaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Image address for the last-push row only; when it is empty that row shows the loading
     * picture.
     */
    private String url;
    private Activity mContext;
    /**
     * Every row reads this bean, and updateData swaps it. Until then the adapter uses the bean
     * made here.
     */
    private FaceManagementBean managementBean = new FaceManagementBean();
    private OnWatchFaceSelectedListener listener;
    /**
     * While true, no row's radio button is shown checked, whatever the stored selection is.
     */
    private boolean isCarousel = false;

    public WatchFaceAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count follows the bean's data list, so a list swapped in by updateData changes the
        // row count at the next redraw.
        return managementBean.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return managementBean.getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its ViewHolder kept in the tag. A recycled row gets its holder
        // back from the tag, so every view setting below must be applied again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Device type 1 takes its shape and size from HryDeviceInfo: screen shape 2 makes the
        // preview round, and setHryPreviewSize sets the box. Other types use AppConfig's
        // resolution code, always 100dp wide with a height picked per code, e.g. code 3 gives 100
        // x 123dp.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            if (HryDeviceInfo.getInstance().getDeviceScreenShape() == 2) {
                viewHolder.watchFaceImg.setCircle(true);
                viewHolder.watchFaceImg.postInvalidate();
            }
            setHryPreviewSize(viewHolder.previewRl);
        } else {
            //手环自定义表盘预览img设置不同分辨率的尺寸
            LinearLayout.LayoutParams param;
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    param = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 117));
                    break;
                case 3:
                    param = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 123));
                    break;
                case 4:
                case 6:
                    param = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 120));
                    break;
                case 7:
                    param = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 119));
                    break;
                default:
                    param = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 100));
                    break;
            }
            viewHolder.previewRl.setLayoutParams(param);
        }
        // A custom position of -1 means there is no custom-face row, so every row takes the
        // built-in preview path below.
        if (managementBean.getCustomPosition() != -1) {
            // The custom check comes first, so if the custom position is also the last index, that
            // row shows the custom face and not the "more" link.
            if (position == managementBean.getCustomPosition()) {
                // The asset "preview/<item name>" holds Base64 text, not image bytes. It is read
                // whole into memory before decoding, and closed. On IOException the image view
                // keeps its previous bitmap.
                try (InputStream inputStream = mContext.getAssets().open("preview/" + managementBean.getDataList().get(position))) {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    byte[] decode = Base64.decode(outStream.toByteArray(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    viewHolder.watchFaceImg.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On the custom row the text link reads "edit" and opens WatchFaceEditActivity.
                viewHolder.editTv.setVisibility(View.VISIBLE);
                viewHolder.editTv.setText(R.string.text_edit);
                viewHolder.editTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WatchFaceEditActivity.class)));
                // Positions the time overlay from the bean's timeX and timeY before showing it.
                setTimeArea(viewHolder.timeAreaLl);
                viewHolder.timeAreaLl.setVisibility(View.VISIBLE);
                viewHolder.timeImg.setImageResource(R.mipmap.watch_face_time);
                // The above and below item types choose an icon; type 0 hides the slot but keeps
                // its space.
                setOtherItemImg(viewHolder.timeAboveImg, managementBean.getAboveTime());
                setOtherItemImg(viewHolder.timeBelowImg, managementBean.getBelowTime());
                // With the base color, the tint is applied only when timeTextColor is not -1;
                // otherwise the three icons keep whatever tint they had.
                if (managementBean.isBaseColor()) { //主题色
                    if (managementBean.getTimeTextColor() != -1) {
                        ImageUtils.changeImageTint(mContext, viewHolder.timeImg, managementBean.getTimeTextColor());
                        ImageUtils.changeImageTint(mContext, viewHolder.timeAboveImg, managementBean.getTimeTextColor());
                        ImageUtils.changeImageTint(mContext, viewHolder.timeBelowImg, managementBean.getTimeTextColor());
                    }
                } else {  //自定义时间字体颜色
                    // The custom color is padded on the left to six hex digits, e.g. 0xff gives
                    // "ff", then four zeros, giving "0000ff". A value whose hex form already has
                    // six or more digits is used as is.
                    String c = Integer.toHexString(managementBean.getTimeTextColor());
                    String color = "";
                    if (c.length() < 6) {
                        for (int i = 0; i < 6 - c.length(); i++) {
                            color += "0";
                        }
                    }
                    color += c;
                    ImageUtils.changeImageTintRGB(viewHolder.timeImg, color);
                    ImageUtils.changeImageTintRGB(viewHolder.timeAboveImg, color);
                    ImageUtils.changeImageTintRGB(viewHolder.timeBelowImg, color);
                }
                // bgUpdate 2 takes the background from a mipmap resource chosen by the stored
                // faceCode. Any other value loads a saved JPEG from the app's "watch face" folder,
                // named by the "watch_face_paper" setting.
                if (managementBean.getBgUpdate() == 2) {  //系统图片作为背景
                    String name = "";
                    CustomizeWatchFaceBean bean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                    FaceManagementBean faceBean = new FaceManagementBean();
                    int faceCode = -1;
                    // With no stored customize setting, faceCode stays -1 and the asset preview
                    // set above is left showing.
                    if (bean != null) {
                        faceBean.setBgUpdate(bean.getBgUpdate());
                        faceBean.setAboveTime(bean.getAboveTime());
                        faceBean.setBelowTime(bean.getBelowTime());
                        faceBean.setTimeX(bean.getTimeX());
                        faceBean.setTimeY(bean.getTimeY());
                        faceCode = bean.getFaceCode();
                    }
                    if (faceCode != -1) {
                        // The resource name is a prefix for resolution codes 1, 2 or 4, then
                        // HexUtil.toHexString of the high part (faceCode >> 8) and of the low byte
                        // (faceCode & 0xff). For faceCode 0x0102 those parts are 1 and 2. For
                        // other codes name stays empty.
                        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                            name = "watch_face_" + HexUtil.toHexString(faceCode >> 8) + HexUtil.toHexString(faceCode & 0xff);
                        } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 2) {
                            name = "watch_face_2_" + HexUtil.toHexString(faceCode >> 8) + HexUtil.toHexString(faceCode & 0xff);
                        } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 4) {
                            name = "watch_face_4_" + HexUtil.toHexString(faceCode >> 8) + HexUtil.toHexString(faceCode & 0xff);
                        }
                        int resId = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
                        // getIdentifier gives 0 when no such resource exists; the image then keeps
                        // the Base64 preview decoded at the top of this branch.
                        if (resId != 0) {
                            viewHolder.watchFaceImg.setImageResource(resId);
                        }
                    }
                } else {
                    String filePath = mContext.getFilesDir() + "/watch face/";
                    String fileName = SpUtils.getData("watch_face_paper", "") + ".jpg";
                    File file = new File(filePath + fileName);
                    // When the saved picture is missing, the asset preview decoded earlier stays
                    // in place.
                    if (file.exists()) {
                        viewHolder.watchFaceImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                }
            } else if (managementBean.isLastPush() && position == managementBean.getDataList().size() - 1) {
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(mContext).load(url).into(viewHolder.watchFaceImg);
                } else {
                    viewHolder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
                }
                viewHolder.editTv.setVisibility(View.VISIBLE);
                viewHolder.editTv.setText(R.string.my_more);
                viewHolder.timeAreaLl.setVisibility(View.GONE);
                // Here the text link reads "more" and opens MyDialActivity.
                viewHolder.editTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, MyDialActivity.class)));
            } else {
                viewHolder.editTv.setVisibility(View.GONE);
                viewHolder.timeAreaLl.setVisibility(View.GONE);
                setPreview(viewHolder.watchFaceImg, position);
            }
        } else {
            setPreview(viewHolder.watchFaceImg, position);
        }
        // Row names count from one: position 0 gets the watch-face label followed by 1.
        viewHolder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));
        if (isCarousel) {
            viewHolder.selectRb.setChecked(false);
        } else {
            viewHolder.selectRb.setChecked(position == managementBean.getSelectPosition());
        }
        // A fresh listener is set on each call, so a recycled button acts for its current position
        // and not for the one it was first made for.
        viewHolder.selectRb.setOnClickListener(v -> {
            // The selection changes only when BleUtils reports the device idle. Choosing a face
            // also ends carousel mode.
            if (BleUtils.isDeviceIdle()) {
                isCarousel = false;
                managementBean.setSelectPosition(position);
                if (listener != null) {
                    listener.onSelected(managementBean.getSelectPosition());
                }
                // A full redraw is needed so the row checked before is unchecked; otherwise two
                // rows could show as checked.
                notifyDataSetChanged();
            } else {
                // The device is busy, so the row shows the stored selection again (a click on the
                // checked row leaves it checked) and the stored selection is left alone.
                viewHolder.selectRb.setChecked(!isCarousel && position == managementBean.getSelectPosition());
            }
        });
        return convertView;
    }

    /** A built-in face's preview: the asset "preview/<item name>", Base64 text of the picture. */
    private void setPreview(ImageView img, int position) {
        try (InputStream in = mContext.getAssets().open("preview/" + managementBean.getDataList().get(position))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            byte[] decode = Base64.decode(out.toByteArray(), Base64.DEFAULT);
            img.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
        } catch (IOException e) {
            // A missing or unreadable asset shows the loading picture. The custom row's own read
            // keeps the old bitmap instead.
            img.setImageResource(R.mipmap.default_dial_loading);
        }
    }

    /**
     * Sets the preview box size in dp for the HryDeviceInfo resolution code, e.g. code 2 gives 50
     * x 100dp. A code not listed, such as 3, leaves the view's current layout params unchanged.
     */
    private void setHryPreviewSize(View previewRl) {
        switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
            case 2:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 50), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 7:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 50)));
                break;
            case 6:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 81), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 8:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 80), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 11:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 85), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 10:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 84), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 4:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 86), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 5:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 56), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 9:
                previewRl.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 54), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
        }
    }

    /**
     * Replaces both the url and the whole bean, then sends a change notice and an invalidation to
     * the list's observers.
     */
    public void updateData(String url, FaceManagementBean managementBean) {
        this.url = url;
        this.managementBean = managementBean;
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    /**
     * Changes only the last-push row's picture source; the bean and selection stay as they are.
     */
    public void updateUrl(String url) {
        this.url = url;
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    /**
     * One listener at a time; a new call replaces the old one, and null stops the callbacks.
     */
    public void setOnWatchFaceSelected(OnWatchFaceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置时间相关内容的位置
     *
     * @param timeAreaLl
     */
    private void setTimeArea(View timeAreaLl) {
        int screenWidth;
        int screenHeight;
        // These starting values stay in force wherever a case below does not set them. For example
        // Hry code 2 keeps an 80 x 160 origin and element width 70, and Hry code 7 keeps element
        // width 70.
        double originWidth = 80;
        double originHeight = 160;
        double elementWidth = 70;
        double elemtntHeight = 80;
        // Each case gives the preview box size in dp (screenWidth x screenHeight), the face's own
        // size (originWidth x originHeight) and the time element's size, all used by the scaling
        // below. The box sizes match those set by getView and setHryPreviewSize for the same
        // codes.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            switch (HryDeviceInfo.getInstance().getDeviceResolutionRatio()) {
                case 2:
                    screenWidth = 50;
                    screenHeight = 100;
                    elemtntHeight = 48;
                    break;
                case 9:
                    screenWidth = 54;
                    screenHeight = 100;
                    originWidth = 172;
                    originHeight = 320;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 7:
                    screenWidth = 100;
                    screenHeight = 50;
                    originWidth = 160;
                    originHeight = 80;
                    elemtntHeight = 48;
                    break;
                case 8:
                    screenWidth = 80;
                    screenHeight = 100;
                    originWidth = 128;
                    originHeight = 160;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 3:
                    screenWidth = 100;
                    screenHeight = 100;
                    originWidth = 128;
                    originHeight = 128;
                    elementWidth = 68;
                    elemtntHeight = 45;
                    break;
                case 4:
                    screenWidth = 86;
                    screenHeight = 100;
                    originWidth = 240;
                    originHeight = 280;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 10:
                    screenWidth = 84;
                    originWidth = 240;
                    originHeight = 286;
                    screenHeight = 100;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 11:
                    screenWidth = 85;
                    originWidth = 240;
                    originHeight = 284;
                    screenHeight = 100;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 5:
                    screenWidth = 56;
                    screenHeight = 100;
                    originWidth = 240;
                    originHeight = 240;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 6:
                    screenWidth = 81;
                    screenHeight = 100;
                    originWidth = 240;
                    originHeight = 295;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                default:
                    screenWidth = 100;
                    screenHeight = 100;
                    originWidth = 240;
                    originHeight = 240;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
            }
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                default:
                    originWidth = 240;
                    originHeight = 240;
                    screenWidth = 100;
                    screenHeight = 100;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 2:
                    originWidth = 240;
                    originHeight = 280;
                    screenWidth = 100;
                    screenHeight = 117;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 3:
                    originWidth = 240;
                    originHeight = 295;
                    screenWidth = 100;
                    screenHeight = 123;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 6:
                    originWidth = 240;
                    originHeight = 288;
                    screenWidth = 100;
                    screenHeight = 120;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 5:
                    originWidth = 360;
                    originHeight = 360;
                    screenWidth = 100;
                    screenHeight = 100;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
                case 4:
                    originWidth = 320;
                    originHeight = 385;
                    screenWidth = 100;
                    screenHeight = 120;
                    elementWidth = 157;
                    elemtntHeight = 112;
                    break;
                case 7:
                    originWidth = 320;
                    originHeight = 380;
                    screenWidth = 100;
                    screenHeight = 119;
                    elementWidth = 100;
                    elemtntHeight = 80;
                    break;
            }
        }

        // Pixel ratios are taken after the dp conversion, so the overlay scales with the preview's
        // real size on screen.
        screenWidth = QMUIDisplayHelper.dp2px(mContext, screenWidth);
        screenHeight = QMUIDisplayHelper.dp2px(mContext, screenHeight);
        // An int divided by a double gives double division here, so the ratio keeps its fraction.
        double widthRatio = screenWidth / originWidth;
        double heightRatio = screenHeight / originHeight;
        // Example, non-Hry default case, if dp2px turns 100dp into 200px: widthRatio = 200/240 ≈
        // 0.833 and heightRatio is the same. The element becomes (int) 83.3 = 83 by (int) 66.7 =
        // 66 pixels, and a timeY of 120 gives a top margin of 100.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (elementWidth * widthRatio), (int) (elemtntHeight * heightRatio));
        param.setMargins(0, (int) (managementBean.getTimeY() * heightRatio), 0, 0);
        // The start margin is used instead of a left margin, so in right-to-left layouts timeX is
        // measured from the right edge.
        param.setMarginStart((int) (managementBean.getTimeX() * widthRatio));
        timeAreaLl.setLayoutParams(param);
    }

    /**
     * 设置时间的其他元素
     *
     * @param otherImg
     */
    private void setOtherItemImg(ImageView otherImg, int itemType) {
        // Types 1 to 4 show the date, sleep, heart-rate or step icon. Type 0 makes the slot
        // invisible, and any other value leaves the view as it was.
        switch (itemType) {
            case 1:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_step);
                break;
            case 0:
                otherImg.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Turning carousel on clears the checked look on every row at the next redraw. A selection
     * click turns it off again.
     */
    public void setCarousel(boolean isCarousel) {
        this.isCarousel = isCarousel;
        notifyDataSetChanged();
    }


    /**
     * Kept in each row's tag by getView; the constructor fills the annotated fields from the row
     * view through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.item_watch_face_preview_rl)
        RelativeLayout previewRl;
        @BindView(R.id.item_watch_face_img)
        QMUIRadiusImageView2 watchFaceImg;
        @BindView(R.id.item_watch_face_select_rb)
        RadioButton selectRb;
        @BindView(R.id.item_watch_face_name_tv)
        TextView watchFaceNameTv;
        @BindView(R.id.item_watch_face_customize_edit_tv)
        TextView editTv;
        @BindView(R.id.item_watch_face_time_area_ll)
        LinearLayout timeAreaLl;
        @BindView(R.id.item_watch_face_time_above_img)
        ImageView timeAboveImg;
        @BindView(R.id.item_watch_face_time_below_img)
        ImageView timeBelowImg;
        @BindView(R.id.item_watch_face_time_img)
        ImageView timeImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after an idle-time click with the new selected position; the list is redrawn right
     * after the callback.
     */
    public interface OnWatchFaceSelectedListener {
        void onSelected(int position);
    }
}
