/* Stand-in for the Sketch image library's view (me.panpf.sketch, not served on Maven Central),
 * written from the app's use: an ImageView the account screen's avatar is loaded into. */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SketchImageView extends ImageView {

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
