/*
 * Shows a page describing the watch's NFC uses with three images and a title bar, themed by the
 * app skin type. Skin type 1 gets the light theme, light images and dark title text, while type 0
 * gets the dark theme, white title text and the dark images. The theme is chosen in beforeContent
 * and the views are styled in init.
 */
package com.brirolor.smartberry.function.device;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;

public class NfcDescriptionActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.nfc_description_img1)
    ImageView img1;
    @BindView(R.id.nfc_description_img2)
    ImageView img2;
    @BindView(R.id.nfc_description_img3)
    ImageView img3;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the skin choice is made here rather
        // than in init.
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
            View view = getWindow().getDecorView();
            // On Android 6 and above the light skin also draws under the status bar with dark
            // status bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                view.setSystemUiVisibility(option);
            }
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_description;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_nfc_title, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);

        // Each skin has its own set of three images, loaded through Glide into the same three
        // views.
        if (AppConfig.getInstance().getSkinType() == 1) {
            Glide.with(this).load(R.drawable.img_nfc_des_access_card_light).into(img1);
            Glide.with(this).load(R.drawable.img_nfc_des_bus_card_light).into(img2);
            Glide.with(this).load(R.drawable.img_nfc_des_payment_light).into(img3);
        } else {
            Glide.with(this).load(R.drawable.img_nfc_des_access_card).into(img1);
            Glide.with(this).load(R.drawable.img_nfc_des_bus_card).into(img2);
            Glide.with(this).load(R.drawable.img_nfc_des_payment).into(img3);
        }
    }

}
