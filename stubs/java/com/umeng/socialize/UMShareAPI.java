/* Plain stand-in for the Umeng share SDK (closed, not served): the share / sign-in entry point.
 * getPlatformInfo answers on the main looper with onStart, then onComplete and a plain identity
 * map with the keys uid, openid, unionid, name, iconurl and gender. The values come from the
 * system properties "wechat.openid", "wechat.unionid", "wechat.name", "wechat.iconurl" and
 * "wechat.gender", with fixed defaults. onActivityResult is accepted and has nothing to finish. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** Action code passed to UMAuthListener for a profile request. */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            main.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, identity()));
        });
    }

    private static Map<String, String> identity() {
        String openid = System.getProperty("wechat.openid", "openid-local-0001");
        String unionid = System.getProperty("wechat.unionid", "unionid-local-0001");
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("uid", unionid);
        map.put("name", System.getProperty("wechat.name", "Local User"));
        map.put("iconurl", System.getProperty("wechat.iconurl", ""));
        map.put("gender", System.getProperty("wechat.gender", "0"));
        return map;
    }
}
