/*
 * One row per dial bean: BaseQuickAdapter calls convert for each bound position. The constructor
 * takes only the layout, so the rows are supplied later through the base class, for example with
 * setList.
 */
package com.brirolor.smartberry.function.dial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The dials' previews in a row: picture and name in the phone's language. */
public class MyPreviewAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> {

    public MyPreviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean item) {
        // Any language string containing "zh", such as "zh-CN" or "zh-TW", gets getAlias. Every
        // other language, such as "en" or "fr", gets getAlias_en.
        holder.setText(R.id.item_dial_preview_title_tv, PhoneDeviceUtil.getSystemLanguage().contains("zh") ? item.getAlias() : item.getAlias_en());
        // Loading into a recycled ImageView replaces that view's earlier Glide request, so a
        // reused row shows only its current thumbnail.
        Glide.with(getContext()).load(item.getThumb()).into((ImageView) holder.getView(R.id.item_dial_preview_img));
    }
}
