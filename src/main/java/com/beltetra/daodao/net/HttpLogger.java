package com.beltetra.daodao.net;

import com.beltetra.daodao.net.util.JsonFormatter;
import com.beltetra.daodao.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";
    private  StringBuilder buffer = new StringBuilder();
    @Override
    public void log(String message) {
        if (message.startsWith("--> POST")) {
            buffer.setLength(0);
        }
        // JSON内容格式化
        if (message.startsWith("{") && message.endsWith("}") ||
                message.startsWith("[") && message.endsWith("]")) {
            message = JsonFormatter.format(JsonFormatter.unescape(message));
        }
        buffer.append(message.concat("\n"));
        // 结束后，打印整条日志
        if (message.startsWith("<-- END HTTP")){
            LogUtils.logWarn(TAG,buffer.toString());
        }
    }
}
