package com.brirolor.smartberry.network.bean;

/**
 * A login as the server answers it (guest, e-mail, Google, register, renew): the authcode and
 * its lifetime in seconds, the account and user id, and a password only for a new guest account.
 */
public class UUIDLoginBean {

    private String authcode;
    private int expires_in;
    private String account;
    private String uid;
    private String password;

    public String getAuthcode() {
        return authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getAccount() {
        return account;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}
