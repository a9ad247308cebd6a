/*
 * Bridges a web page's script to native navigation. A JSON string passed to sendMsg is parsed, and
 * its "url" value is handed to the listener's goPage when both exist. Bad JSON or a missing "url"
 * key throws a JSONException, which is caught and printed.
 */
package com.brirolor.smartberry.function.points;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ys.module.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsJS {

    private JsListener jsListener;

    /**
     * Without a listener, sendMsg still logs and parses messages but never opens a page.
     */
    public PointsJS() {
    }

    public PointsJS(JsListener jsListener){
        this.jsListener = jsListener;
    }

    @JavascriptInterface
    public void sendMsg(String msg) {
        LogUtils.e("PointsJS sendMSg: " + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String url = jsonObject.getString("url");
            if (jsListener != null && !TextUtils.isEmpty(url)) {
                jsListener.goPage(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface JsListener {
        void goPage(String url);
    }
}
