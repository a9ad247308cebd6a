package com.brirolor.smartberry.advert;

import android.app.Activity;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.AdvertConfigBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.ys.module.utils.DateUtils;

import java.util.Arrays;
import java.util.Map;

import stubs.ad.RewardVideoAd;

/**
 * The app's rules around the rewarded video: the load, show and error counts of the ad config's
 * cycles, the cooldown until the next video, and playing one, after which the server adds the
 * reward.
 */
public class AdHelper {

    private static final AdHelper instance = new AdHelper();

    /** Count and cycle start, each under its Constans key, for the total and the fast cycle. */
    private static final String[][] LOAD = {
            {Constans.ADVERT_LIMIT_REWARD_LOAD_TOTAL_TIMES, Constans.ADVERT_LIMIT_REWARD_LOAD_TOTAL_CYCLE},
            {Constans.ADVERT_LIMIT_REWARD_LOAD_FAST_TIMES, Constans.ADVERT_LIMIT_REWARD_LOAD_FAST_CYCLE}};
    private static final String[][] SHOW = {
            {Constans.ADVERT_LIMIT_REWARD_SHOW_TOTAL_TIMES, Constans.ADVERT_LIMIT_REWARD_SHOW_TOTAL_CYCLE},
            {Constans.ADVERT_LIMIT_REWARD_SHOW_FAST_TIMES, Constans.ADVERT_LIMIT_REWARD_SHOW_FAST_CYCLE}};
    private static final String[][] ERROR = {
            {Constans.ADVERT_LIMIT_REWARD_ERROR_TOTAL_TIMES, Constans.ADVERT_LIMIT_REWARD_ERROR_TOTAL_CYCLE},
            {Constans.ADVERT_LIMIT_REWARD_ERROR_FAST_TIMES, Constans.ADVERT_LIMIT_REWARD_ERROR_FAST_CYCLE}};

    public interface RewardListener {
        void onReward();

        void onFail(String msg);
    }

    public static AdHelper getInstance() {
        return instance;
    }

    /** False when the loads, shows or errors of a current cycle reached the config's times. */
    public boolean isShowAd() {
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO limit = getLimit(1);
        if (limit == null) {
            return true;
        }
        long now = DateUtils.getCurrentTimeSeconds();
        for (String[][] kind : new String[][][]{LOAD, SHOW, ERROR}) {
            for (String[] k : kind) {
                int times = limit.getTimes(k[0]);
                if (times > 0 && now - (long) SpUtils.getData(k[1], 0L) < limit.getTimes(k[1])
                        && (int) SpUtils.getData(k[0], 0) >= times) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The second from which the next rewarded video may play. */
    public long getRewardNextTime() {
        return (long) SpUtils.getData(Constans.ADVERT_REWARD_NEXT_TIME, 0L);
    }

    /** The limit item of the ad kind (1 rewarded video) that affects the position, or null. */
    public AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO getAdvertLimit(int type, String position) {
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO limit = getLimit(type);
        if (limit == null || limit.getItem() == null) {
            return null;
        }
        for (AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO item : limit.getItem()) {
            if (item.getAffectPosition() != null && Arrays.asList(item.getAffectPosition().split(",")).contains(position)) {
                return item;
            }
        }
        return null;
    }

    /** Starts the cooldown of the ad kind: the next ad may play after the item's seconds. */
    public void setRewardNextLimit(int type, AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limit) {
        String key = type == 1 ? Constans.ADVERT_REWARD_NEXT_TIME
                : type == 2 ? Constans.ADVERT_LIMIT_INTERSTITIAL_NEXT_TIME : Constans.ADVERT_LIMIT_OPEN_NEXT_TIME;
        SpUtils.saveData(key, DateUtils.getCurrentTimeSeconds() + limit.getNextTime());
    }

    /**
     * Loads and plays the rewarded video of the position; once it is watched to the end the
     * server adds the reward (and answers today's counts), then the listener hears of it.
     */
    public void showRewardVideo(Activity activity, int codeId, int itemId, String posId, RewardListener listener) {
        RewardVideoAd ad = new RewardVideoAd(activity, codeId, posId);
        count(LOAD);
        ad.load(new RewardVideoAd.Listener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }

            @Override
            public void onAdShow() {
                count(SHOW);
            }

            @Override
            public void onRewardVerify() {
                Map<String, String> map = Constans.getPubQueryMap();
                map.put("code_id", String.valueOf(codeId));
                map.put("item_id", String.valueOf(itemId));
                map.put("posid", posId);
                map.put("sign", SignUtils.getSign(map, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertReward(map), bean -> {
                    AppConfig.getInstance().setAdvertDailyBean(bean);
                    listener.onReward();
                }, throwable -> listener.onFail(((ApiException) throwable).getDisplayMessage()));
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onError(String msg) {
                count(ERROR);
                listener.onFail(msg);
            }
        });
    }

    private AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO getLimit(int type) {
        AdvertConfigBean bean = AppConfig.getInstance().getAdvertConfigBean();
        if (bean == null || bean.getConfig() == null || bean.getConfig().getAdvertLimit() == null) {
            return null;
        }
        return bean.getConfig().getAdvertLimit().getLimit(type);
    }

    /** Counts one event in each of its cycles; a cycle that has run out starts again now. */
    private void count(String[][] kind) {
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO limit = getLimit(1);
        long now = DateUtils.getCurrentTimeSeconds();
        for (String[] k : kind) {
            int count = (int) SpUtils.getData(k[0], 0);
            if (limit == null || now - (long) SpUtils.getData(k[1], 0L) >= limit.getTimes(k[1])) {
                SpUtils.saveData(k[1], now);
                count = 0;
            }
            SpUtils.saveData(k[0], count + 1);
        }
    }
}
