/*
 * A screen's title row built from the view_title_bar layout. The constructor inflates that layout
 * into this RelativeLayout, finds the five child views and wires their clicks; the setters then
 * fill in images, texts and colors. The left image closes the host screen when the view's context
 * is an Activity. The right text and the right image share one listener that forwards to a
 * RightCallback, so a click on either does nothing until a callback is set.
 */
package com.brirolor.smartberry.base.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.smartberry.R;

/**
 * The title row of a screen: a back image on the left (it closes the screen), the title, and a
 * right button that is either a text or an image.
 */
public class TitleBar extends RelativeLayout {

    public interface RightCallback {
        void rightClick(View view);
    }

    private final ImageView leftImg;
    private final TextView leftTv;
    private final TextView titleTv;
    private final TextView rightTv;
    private final ImageView rightImg;
    private RightCallback rightCallback;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftImg = findViewById(R.id.title_left_img);
        leftTv = findViewById(R.id.title_left_tv);
        titleTv = findViewById(R.id.title_tv);
        rightTv = findViewById(R.id.title_right_tv);
        rightImg = findViewById(R.id.title_right_img);
        leftImg.setOnClickListener(v -> {
            // When the view's context is not an Activity itself (e.g. a wrapped context), the
            // click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // The listener reads rightCallback when the click happens, so setRightCallback works
        // whether it is called before or after the view is shown.
        OnClickListener right = v -> {
            if (rightCallback != null) {
                rightCallback.rightClick(v);
            }
        };
        rightTv.setOnClickListener(right);
        rightImg.setOnClickListener(right);
    }

    public void setLeftImage(int resId) {
        leftImg.setImageResource(resId);
    }

    public void setLeftBtnText(int resId, int color) {
        leftTv.setText(resId);
        leftTv.setTextColor(color);
        leftTv.setVisibility(VISIBLE);
    }

    public void setTitle(int resId, int color) {
        setTitle(getContext().getString(resId), color);
    }

    public void setTitle(CharSequence title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    /**
     * Takes a drawable or color resource id, not a color value.
     */
    public void setTitleBg(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setRightBtnText(int resId, int color) {
        rightTv.setText(resId);
        rightTv.setTextColor(color);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
    }

    public void setRightCallback(RightCallback rightCallback) {
        this.rightCallback = rightCallback;
    }
}
