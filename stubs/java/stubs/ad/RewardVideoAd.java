/* Stand-in for the ad network's rewarded video (a service that is not rebuilt here), written from
 * AdHelper's calls: loading an ad position succeeds when it has a position id, and showing it opens
 * the network's video screen (RewardVideoActivity), which plays nothing: it reports the video as
 * shown and watched to the end (reward verified), and closes. */
package stubs.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onRewardVerify();

        void onAdClose();

        void onError(String msg);
    }

    /** The ad its video screen is playing. */
    static RewardVideoAd playing;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    Listener listener;
    private boolean loaded;

    public RewardVideoAd(Activity activity, int codeId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void load(Listener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError("No ad for this position");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded || activity.isFinishing()) {
            listener.onError("The ad is not ready");
            return;
        }
        loaded = false;
        playing = this;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
