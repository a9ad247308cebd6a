/*
 * Robolectric tests of app start-up and the screen frame. A saved login flag should make the
 * launcher go on to MainActivity. TestActivity's content root should be a two-child LinearLayout
 * whose first child is the activity's spacer view. Under the night qualifier that spacer should be
 * painted with the page colour from the skin resources.
 */
package com.brirolor.smartberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.smartberry.base.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesOnToTheMainScreenWithASavedLogin() {
        AppHost host = new AppHost();
        // Saved before launch so the launcher sees the flag when it picks its next screen.
        com.brirolor.smartberry.sharedpreferences.SpUtils.saveData("key_is_login", true);
        host.launch();
        assertTrue(host.top() instanceof com.brirolor.smartberry.function.home.activity.MainActivity);
        host.close();
    }

    @Test
    public void screenFrameHasTheSpacerAboveTheContent() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the frame the base activity builds; the cast
        // fails the test if it is not a LinearLayout.
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        // The spacer must come before the content, so it is the view at index 0.
        assertEquals(activity.view, layout.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "night")
    public void darkSkinColoursTheSpacerWithThePageColour() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The cast assumes the spacer's background is a plain ColorDrawable; under night its
        // colour must equal color_bg_page resolved for the same context.
        int color = ((ColorDrawable) activity.view.getBackground()).getColor();
        assertEquals(ContextCompat.getColor(activity, com.brirolor.skin.R.color.color_bg_page), color);
    }
}
