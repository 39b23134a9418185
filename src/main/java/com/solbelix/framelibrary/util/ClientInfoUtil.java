/*
 * Thin delegate to AppUtils.getCode, so it returns 0 when the package lookup fails.
 */
package com.solbelix.framelibrary.util;

import android.content.Context;

public class ClientInfoUtil {

    /**
     * What the server knows this client by: the app's version code.
     */
    public static int getClientInfo(Context context) {
        return AppUtils.getCode(context);
    }
}
