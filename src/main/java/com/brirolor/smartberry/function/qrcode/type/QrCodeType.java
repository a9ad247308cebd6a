/*
 * Integer codes that name the kind of QR code to generate. They are passed as the "value" extra to
 * the generation screen.
 */
package com.brirolor.smartberry.function.qrcode.type;

/**
 * Codes 0 to 4 are payment kinds and codes 5 to 9 are social kinds. Every constant has a distinct
 * value, so a receiver can switch on them.
 */
public class QrCodeType {
    /**
     * 支付宝支付码
     */
    public static final int CODE_ZFB = 0;
    /**
     * PayPal支付
     */
    public static final int CODE_PAYPAL = 1;
    /**
     * 微信支付
     */
    public static final int CODE_WECHAT = 2;
    /**
     * QQ钱包
     */
    public static final int CODE_QQ = 3;

    /**
     * 其他
     */
    public static final int CODE_OTHER = 4;
    /**
     * 社交-微信
     */
    public static final int SOCIAL_CODE_WECHAT = 5;
    /**
     * 社交-QQ
     */
    public static final int SOCIAL_COD_QQ = 6;
    /**
     * 社交-Facebook
     */
    public static final int SOCIAL_CODE_FACEBOOK = 7;
    /**
     * 社交-Twitter
     */
    public static final int SOCIAL_CODE_TWITTER = 8;
    /**
     * 社交-其他
     */
    public static final int SOCIAL_CODE_OTHER = 9;
}
