/*
 * Gathers the lines HttpLoggingInterceptor emits for one call into a per-thread buffer and
 * pretty-prints JSON bodies. At the response end marker it writes the whole exchange as a single
 * warning.
 */
package com.beltetra.daodao.net;

import com.beltetra.daodao.net.util.JsonFormatter;
import com.beltetra.daodao.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";
    // One buffer per thread, so calls running at once on OkHttp's threads do not mix their lines.
    private final ThreadLocal<StringBuilder> buffer = ThreadLocal.withInitial(StringBuilder::new);
    @Override
    public void log(String message) {
        // Only a POST request line clears the buffer, so each POST starts fresh, while lines of
        // other methods add to what is already there.
        if (message.startsWith("--> POST")) {
            buffer.get().setLength(0);
        }
        // JSON内容格式化
        if (message.startsWith("{") && message.endsWith("}") ||
                message.startsWith("[") && message.endsWith("]")) {
            message = JsonFormatter.format(JsonFormatter.unescape(message));
        }
        buffer.get().append(message.concat("\n"));
        // 结束后，打印整条日志
        if (message.startsWith("<-- END HTTP")){
            LogUtils.logWarn(TAG,buffer.get().toString());
        }
    }
}
