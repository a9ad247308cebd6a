package com.brirolor.smartberry.network.exception;

/**
 * An error of a server call: the server's code and message, or code "1002" when the server
 * could not be reached.
 */
public class ApiException extends RuntimeException {

    public static final String NET_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
