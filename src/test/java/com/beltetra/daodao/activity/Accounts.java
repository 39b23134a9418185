/*
 * Helpers that talk to the test server over plain HTTP. post sends a form and parses the envelope,
 * token logs in with the code that was sent, auth builds the header, and signIn also stores the
 * user as the app's single row.
 */
package com.beltetra.daodao.activity;

import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Accounts on the replacement server for the tests of this package, through its endpoints. */
final class Accounts {
    private Accounts() {
    }

    /** Posts a form (name, value, ...) with an optional Authorization; the answer's envelope. */
    static JsonObject post(String path, String auth, String... form) {
        try {
            // The path is joined to the server url with a slash, so callers pass it without a
            // leading one.
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (auth != null) c.setRequestProperty("Authorization", auth);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                // form holds name, value pairs: only the values are URL-encoded, and an odd count
                // fails when form[i + 1] is read.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on error statuses, so a failing endpoint surfaces as
            // IllegalStateException rather than as an envelope.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return new Gson().fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user of this phone logged in with the code the server sent: its token bean. */
    static UserBean token(String mobile) {
        post("api/user/sendcode", null, "mobile", mobile);
        // The code comes from the server's record of the last one sent to this number, so sendcode
        // must go first.
        JsonObject answer = post("api/user/login", null, "mobile", mobile, "code", TestServer.get().users.lastCode(mobile));
        return new Gson().fromJson(answer.get("data"), UserBean.class);
    }

    static String auth(UserBean user) {
        // For example, token type Bearer and token abc give "Bearer abc".
        return user.token_type + " " + user.access_token;
    }

    /** Logs this phone in on the device too: the one user row the app reads. */
    static UserBean signIn(String mobile) {
        UserBean user = token(mobile);
        // Clearing first leaves exactly one user row.
        UserQuery.deleteAll();
        UserQuery.save(user);
        return user;
    }
}
