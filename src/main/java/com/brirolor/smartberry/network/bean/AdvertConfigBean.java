package com.brirolor.smartberry.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad configuration from the server: the limits of each ad kind and the ids of each ad
 * position ("5" is the rewarded video of the points page).
 */
public class AdvertConfigBean {

    private ConfigBean config;
    private ConfigItemBean config_item;

    public ConfigBean getConfig() {
        return config;
    }

    public ConfigItemBean getConfig_item() {
        return config_item;
    }

    public static class ConfigBean {
        private int config_id;
        private AdvertLimitDTO advert_limit;

        public int getConfigId() {
            return config_id;
        }

        public AdvertLimitDTO getAdvertLimit() {
            return advert_limit;
        }

        /** The limits by ad kind: 1 rewarded video, 2 interstitial, 3 open ad. */
        public static class AdvertLimitDTO {
            private LimitDTO reward;
            private LimitDTO interstitial;
            private LimitDTO open;

            public LimitDTO getLimit(int type) {
                return type == 1 ? reward : type == 2 ? interstitial : open;
            }

            /**
             * At most TIMES loads, shows or errors in a CYCLE of seconds, over a long (total) and a
             * short (fast) cycle, keyed as Constans.ADVERT_LIMIT_REWARD_*; 0 times is no limit.
             * Each item names the positions it affects and the seconds before the next ad there.
             */
            public static class LimitDTO {
                private java.util.Map<String, Integer> times;
                private List<LimitItemDTO> item;

                public int getTimes(String key) {
                    Integer v = times == null ? null : times.get(key);
                    return v == null ? 0 : v;
                }

                public List<LimitItemDTO> getItem() {
                    return item;
                }

                public static class LimitItemDTO {
                    private String affect_position;
                    private long next_time;

                    public String getAffectPosition() {
                        return affect_position;
                    }

                    public long getNextTime() {
                        return next_time;
                    }
                }
            }
        }
    }

    public static class ConfigItemBean {
        @SerializedName("5")
        private Bean _$5;

        public Bean get_$5() {
            return _$5;
        }

        public static class Bean {
            private int code_id;
            private int item_id;
            private String posid;
            private int union_id;

            public int getCode_id() {
                return code_id;
            }

            public int getItem_id() {
                return item_id;
            }

            public String getPosid() {
                return posid;
            }

            public int getUnion_id() {
                return union_id;
            }
        }
    }
}
