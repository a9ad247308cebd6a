/*
 * Translates between language tags and the watch's numeric language codes, and tests whether the
 * connected watch supports a given code. getLanguageCode turns a tag such as "fr" into the watch's
 * number. That number can be checked with isSupportLanguage against the support bitmap held by
 * AppConfig. getLanguage maps a number back to a tag. The methods are static and keep no state;
 * they read only the default Locale and the AppConfig bytes.
 */
package com.brirolor.smartberry.ble.hry;

import com.brirolor.smartberry.AppConfig;

import java.util.Locale;

public class HryDeviceLanguageUtils {


    /**
     * 根据语言国际化缩写 来获取手表语言占位
     */
    public static int getLanguageCode(String language) {
        // 0 is the result for any tag not listed. Matching is exact and case-sensitive, so "ZH"
        // and region-qualified tags like "zh-TW" give 0. Only "in" and "iw" are matched, so "id"
        // and "he" also give 0.
        int result = 0;
        // A switch on a String throws NullPointerException when language is null, so callers must
        // pass a non-null tag.
        switch (language) {
            case "zh":
                // The Chinese variant comes from the device's default Locale country, not from the
                // argument. Country TW or HK gives 2, and any other country gives 1.
                if ("TW".equals(Locale.getDefault().getCountry()) || "HK".equals(Locale.getDefault().getCountry())) {
                    //繁体
                    result = 2;
                } else {
                    //简体
                    result = 1;
                }
                break;
            case "fr":
                result = 3;
                break;
            case "es":
                result = 4;
                break;
            case "pl":
                result = 5;
                break;
            case "pt":
                result = 6;
                break;
            case "it":
                result = 7;
                break;
            case "de":
                result = 8;
                break;
            case "nl":
                result = 9;
                break;
            case "tr":
                result = 10;
                break;
            case "ru":
                result = 11;
                break;
            case "cs":
                result = 12;
                break;
            case "fa":
                result = 13;
                break;
            case "hu":
                result = 14;
                break;
            case "el":
                result = 15;
                break;
            case "ar":
                result = 16;
                break;
            case "tl":
                result = 17;
                break;
            case "ms":
                result = 18;
                break;
            case "in":
                result = 19;
                break;
            case "vi":
                result = 20;
                break;
            case "th":
                result = 21;
                break;
            case "my":
                result = 22;
                break;
            case "hi":
                result = 23;
                break;
            case "ko":
                result = 24;
                break;
            case "ja":
                result = 25;
                break;
            case "sv":
                result = 26;
                break;
            case "iw":
                result = 27;
                break;
            case "fi":
                result = 28;
                break;
            case "uk":
                result = 29;
                break;
            case "hr":
                result = 30;
                break;
            case "km":
                result = 31;
                break;

        }
        return result;
    }


    /**
     * The support bytes form a bitmap read most significant bit first: code type lives in byte
     * type / 8 at bit 7 - type % 8. For example, type 10 reads byte 1 shifted by 5, which is mask
     * 0x20 of the second byte. Type 0 is the top bit of byte 0.
     */
    public static boolean isSupportLanguage(int type){
        byte[] hryDeviceSupportLanguage = AppConfig.getInstance().getHryDeviceSupportLanguageBytes();
        int index = type / 8;
        // A code past the end of the bitmap reports unsupported instead of throwing. With a 4-byte
        // bitmap, codes 0 to 31 can be checked and 32 upward give false.
        if(index < hryDeviceSupportLanguage.length){
            int bitType = 7 - (type % 8);
            // Shifting a signed byte right sign-extends it, but & 1 keeps only the tested bit, so
            // the sign has no effect.
            return ((hryDeviceSupportLanguage[index] >> bitType) & 1) == 1;
        }else{
            return false;
        }
    }

    /**
     * 获取相应的语言缩写
     */
    public static   String getLanguage(int type) {
        // "en" is returned for 0 and for every number not listed below, so unknown codes fall back
        // to that tag.
        String mLanguage = "en";
        switch (type) {
            case 1:
                //简体中
                mLanguage = "zh";
                break;
            case 2:
                //"繁体中文";
                mLanguage = "zh-";
                break;
            case 3:
                //"法语";
                mLanguage = "fr";
                break;
            case 4:
                //"西班牙语"
                mLanguage = "es";
                break;
            case 5:
                //"波兰语";
                mLanguage = "pl";
                break;
            case 6:
                //"葡萄牙语";
                mLanguage = "pt";
                break;
            case 7:
                //"意大利语";
                mLanguage = "it";
                break;
            case 8:
                //"德语";
                mLanguage = "de";
                break;
            case 9:
                //"荷兰语";nl
                mLanguage = "nl";
                break;
            case 10:
                //"土耳其语";
                mLanguage = "tr";
                break;
            case 11:
                //"俄语";
                mLanguage = "ru";
                break;
            case 12:
                //"捷克语";
                mLanguage = "cz";
                break;
            case 13:
                //"波斯语";
                mLanguage = "fa";
                break;
            case 14:
                //"匈牙利语";
                mLanguage = "hu";
                break;
            case 15:
                //"希腊语";
                mLanguage = "el";
                break;
            case 16:
                //"阿拉伯语";
                mLanguage = "ar";
                break;
            case 17:
                //"菲律宾语"
                mLanguage = "tl";
                break;
            case 18:
                //"马来语";
                mLanguage = "ms";
                break;
            case 19:
                //"印尼语";
                mLanguage = "in";
                break;
            case 20:
                //"越南语";
                mLanguage = "vi";
                break;
            case 21:
                //"泰语";
                mLanguage = "th";
                break;
            case 22:
                //"缅甸语";
                mLanguage = "my";
                break;
            case 23:
                //"印地语";
                mLanguage = "hi";
                break;
            case 24:
                //"朝鲜语";
                mLanguage = "ko";
                break;
            case 25:
                //"日语";
                mLanguage = "ja";
                break;
            case 26:
                //"瑞典语";
                mLanguage = "sv";
                break;
            case 27:
                //"希伯来语";
                mLanguage = "iw";
                break;
            case 28:
                //"芬兰语";
                mLanguage = "fi";
                break;
            case 29:
                //"乌克兰语";
                mLanguage = "uk";
                break;
            case 30:
                //"克罗地亚语";
                mLanguage = "hr";
                break;
            case 31:
                //"柬埔寨语";
                mLanguage = "km";
                break;
        }
        return mLanguage;
    }
}
