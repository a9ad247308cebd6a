/*
 * Shows one watch dial large inside a watch frame, with a horizontal strip of all dials from a
 * JSON list passed in the intent. init reads the list and start index, closes the screen when the
 * list is empty, picks the frame for the screen shape, fills the strip through setShow, then sizes
 * the preview after layout. Titles use alias when the system language contains "zh" and alias_en
 * otherwise.
 */
package com.brirolor.smartberry.function.dial.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.function.dial.adapter.MyPreviewAdapter;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.utils.JsonUtils;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class MyDialPreviewActivity extends BaseActivity {

    TextView titleTv;
    ImageView idImg;
    QMUIRadiusImageView2 previewImg;
    RecyclerView previewRecycler;

    private MyPreviewAdapter previewAdapter;
    private List<MyDialListBean.DataBean> previewBeanList;
    /**
     * Index of the dial shown first, from the "selectPosition" extra (default 0); tapping the
     * strip does not change it.
     */
    private int selectPosition;
    private List<String> titleList;
    /**
     * Set by the layout listener so the preview is resized once, although the listener stays
     * registered and fires on every later layout pass.
     */
    private boolean isLoadView = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_preview;
    }

    @Override
    protected void init() {
        titleTv = findViewById(R.id.dial_preview_title_tv);
        idImg = findViewById(R.id.dial_preview_id_img);
        previewImg = findViewById(R.id.dial_preview_img);
        previewRecycler = findViewById(R.id.dial_preview_recycler);

        // The TypeToken keeps the full List<DataBean> type, so the elements come back as DataBean
        // objects.
        previewBeanList = JsonUtils.fromJson(getIntent().getStringExtra("value"), new TypeToken<List<MyDialListBean.DataBean>>() {}.getType());
        if (previewBeanList == null || previewBeanList.size() == 0) {
            finish();
            return;
        }
        selectPosition = getIntent().getIntExtra("selectPosition",0);

        // Round screens get the borderless round frame and a circular preview here; setShow sets
        // up every other shape.
        if (BleDataUtils.deviceScreenShape == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }

        previewAdapter = new MyPreviewAdapter(R.layout.item_dial_mall_preview);
        // The position also indexes titleList, which lines up with the adapter data because both
        // are built from previewBeanList in the same order.
        previewAdapter.setOnItemClickListener((adapter, view, position) -> {
            Glide.with(this).load(((MyDialListBean.DataBean)adapter.getData().get(position)).getThumb()).into(previewImg);
            titleTv.setText(titleList.get(position));
        });
        previewRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        previewRecycler.setAdapter(previewAdapter);
        setShow();

        // Size the preview to two thirds of the watch frame once it has been laid out
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) return;
            isLoadView = true;
            // For a frame 300 px wide, the preview becomes a 200 px square centred in its parent.
            int imgWidth = (int) (idImg.getWidth() / 1.5f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(layoutParams);
        });

        // Built after setShow has already run, so setShow works out its own title; the click
        // handler only uses this list later.
        titleList = new ArrayList<>();
        for (MyDialListBean.DataBean bean:previewBeanList) {
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")){
                titleList.add(bean.getAlias());
            }else {
                titleList.add(bean.getAlias_en());
            }
        }

        findViewById(R.id.dial_preview_back_img).setOnClickListener(v -> finish());
    }

    private void setShow() {
        MyDialListBean.DataBean bean = previewBeanList.get(selectPosition);
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")){
            titleTv.setText(bean.getAlias());
        }else {
            titleTv.setText(bean.getAlias_en());
        }
        // A round screen keeps the round frame and preview set up in init.
        if (BleDataUtils.deviceScreenShape != 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border);
            previewImg.setCircle(false);
            previewImg.setCornerRadius(QMUIDisplayHelper.dp2px(this, 10));
        }
        previewImg.postInvalidate();

        // Never true when called from init, since init finishes early on an empty list; it clears
        // the preview and the strip.
        if (previewBeanList == null || previewBeanList.size() == 0) {
            previewImg.setImageResource(0);
            previewAdapter.getData().clear();
            previewAdapter.notifyDataSetChanged();
            return;
        }
        Glide.with(this).load(previewBeanList.get(selectPosition).getThumb()).into(previewImg);
        // The strip always gets every dial, not only the selected one.
        previewAdapter.getData().clear();
        previewAdapter.getData().addAll(previewBeanList);
        previewAdapter.notifyDataSetChanged();
    }
}
