package com.brirolor.smartberry.network.bean;

/**
 * Today's counts of an ad position for the member: rewarded videos finished, the daily limit and
 * the extra videos granted on top of it.
 */
public class AdvertDailyBean {

    private CountBean reward_show;

    public CountBean getRewardShow() {
        return reward_show;
    }

    public static class CountBean {
        private int finish;
        private int limit;
        private int added;

        public int getFinish() {
            return finish;
        }

        public int getLimit() {
            return limit;
        }

        public int getAdded() {
            return added;
        }
    }
}
