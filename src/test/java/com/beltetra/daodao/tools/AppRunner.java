/*
 * Starts a scripted app session: main starts the replacement server on a free port, passes
 * everything AppSession needs through system properties, runs AppSession with JUnitCore and exits
 * with 0 only if it passed. With a phone in app.user it first logs in over plain HTTP and stores
 * the login data and the user info as JSON text for the session to read. All properties have to be
 * in place before JUnitCore runs, because the session reads them as it starts.
 */
package com.beltetra.daodao.tools;

import com.google.gson.JsonParser;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ReplacementServer;

/**
 * Start command (not a test): starts the replacement server on a free port, points the
 * server.url setting at it and runs {@link AppSession} under Robolectric through JUnitCore.
 * Arguments, if any, are the steps (same as -Dapp.steps). With -Dapp.user=phone that phone logs
 * in first and the session saves its user row; -Dapp.userinfo=extra hands its api/user/userInfo
 * userinfo to the named activity under that extra (as the mine tab hands it on).
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void main(String[] args) throws Exception {
        // a -Dwechat.* not given arrives empty: unset, so that the share stand-in keeps its plain identity
        System.getProperties().entrySet().removeIf(e -> String.valueOf(e.getKey()).startsWith("wechat.") && "".equals(e.getValue()));
        // Port 0 asks for any free port; url() then gives the address the app is pointed at.
        ReplacementServer server = new ReplacementServer(0).start();
        System.setProperty("server.url", server.url());
        // the SMS a phone would get: a type step's "sms:PHONE" reads the code the server sent it last
        System.getProperties().put("app.sms", (java.util.function.Function<String, String>) server.users::lastCode);
        if (args.length > 0) System.setProperty("app.steps", String.join(",", args));
        String phone = System.getProperty("app.user", "");
        // app.user.token is stored first because the next line reads it to authorize the userInfo
        // request.
        if (!phone.isEmpty()) System.setProperty("app.user.token", logIn(server, phone));
        if (!phone.isEmpty()) System.setProperty("app.user.info", userInfo(server, System.getProperty("app.user.token")));
        long t0 = System.nanoTime();
        Result result = new JUnitCore().run(AppSession.class);
        // Failures print with their stack trace on stderr, and exit status 1 tells a calling
        // script that the session failed.
        for (Failure f : result.getFailures()) {
            System.err.println("[app] FAILED: " + f.getTrace());
        }
        System.out.printf("[app] done in %.1f s%n", (System.nanoTime() - t0) / 1e9);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Logs the phone in with the code the server sends it: the login answer's data (JSON). */
    private static String logIn(ReplacementServer server, String phone) throws Exception {
        // The server records the code it sends, so the login reads it back from server.users
        // instead of an SMS.
        post(server.url() + "/api/user/sendcode", "mobile=" + phone);
        String answer = post(server.url() + "/api/user/login", "mobile=" + phone + "&code=" + server.users.lastCode(phone));
        // Returns the data object serialized back to JSON, which AppSession parses into a
        // UserBean.
        return JsonParser.parseString(answer).getAsJsonObject().get("data").toString();
    }

    /** The userinfo of api/user/userInfo for the token of the login answer (JSON). */
    private static String userInfo(ReplacementServer server, String token) throws Exception {
        com.google.gson.JsonObject bean = JsonParser.parseString(token).getAsJsonObject();
        // The Authorization value joins the token type and the access token with a space, both
        // taken from the login data.
        String auth = bean.get("token_type").getAsString() + " " + bean.get("access_token").getAsString();
        String answer = post(server.url() + "/api/user/userInfo", "", auth);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("userinfo").toString();
    }

    private static String post(String url, String form) throws Exception {
        return post(url, form, null);
    }

    private static String post(String url, String form, String auth) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (auth != null) c.setRequestProperty("Authorization", auth);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // For an HTTP error status getInputStream throws, so a refused request ends main with an
        // exception.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
