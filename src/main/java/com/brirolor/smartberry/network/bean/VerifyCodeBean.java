package com.brirolor.smartberry.network.bean;

/**
 * The answer to a code request: the id that the code must be sent back with.
 */
public class VerifyCodeBean {

    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
