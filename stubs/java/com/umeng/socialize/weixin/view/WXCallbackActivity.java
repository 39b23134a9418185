/* Plain stand-in for the Umeng share SDK's WeChat callback screen (closed, not served): the
 * Activity that WeChat would open to hand back a sign-in or share result. There is no WeChat here
 * and so no result to hand on: the screen closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
