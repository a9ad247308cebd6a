package com.brirolor.smartberry.network.bean;

/**
 * The member's points balance.
 */
public class MemberCashBean {

    private double cash_money;

    public double getCashMoney() {
        return cash_money;
    }
}
