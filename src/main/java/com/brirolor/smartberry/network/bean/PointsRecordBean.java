package com.brirolor.smartberry.network.bean;

import java.util.List;

/**
 * One page of the member's points history, newest first, and the number of the last page.
 */
public class PointsRecordBean {

    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public int getLastPage() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One change of the balance: what it was for, the points (negative when spent), when. */
    public static class DataBean {
        private String title;
        private int cash_money;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public int getCashMoney() {
            return cash_money;
        }

        public String getCreateTime() {
            return create_time;
        }
    }
}
