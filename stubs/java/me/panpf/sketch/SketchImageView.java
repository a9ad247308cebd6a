package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the Sketch image library's view: a plain image view.
 */
public class SketchImageView extends AppCompatImageView {
    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
