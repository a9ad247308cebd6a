/* Stand-in for the ad network's video screen (see RewardVideoAd): it shows a line of text instead
 * of a video, reports the video as shown and watched to the end, and closes. */
package stubs.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RewardVideoActivity extends Activity {

    private RewardVideoAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Rewarded video (stand-in)");
        setContentView(text);
        ad = RewardVideoAd.playing;
        RewardVideoAd.playing = null;
        if (ad == null) {
            finish();
            return;
        }
        ad.listener.onAdShow();
        ad.listener.onRewardVerify();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.listener.onAdClose();
        }
    }
}
