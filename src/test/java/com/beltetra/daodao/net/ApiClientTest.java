/*
 * Checks how ApiClient unwraps the server's response envelope, and the account model's
 * verification-code login against the replacement server. unwrap and call turn an asynchronous
 * result into one stored value, either the data or a code:message string, and drive
 * TestServer.idleUntil until it arrives, so the assertions compare plain values.
 */
package com.beltetra.daodao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.model.AccountModelImpl;
import com.beltetra.daodao.tools.TestServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelix.framelibrary.callback.Callback;
import com.solbelix.framelibrary.net.exception.ApiException;
import com.solbelix.framelibrary.net.observer.ResponseObserver;
import com.solbelix.framelibrary.net.response.base.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Unwraps one envelope through handleHttpResponse: the data, or "code:message" of the error. */
    private static String unwrap(String json) {
        // A TypeToken keeps the generic HttpResponse<String> type that Gson needs, which a plain
        // class literal would lose to erasure.
        HttpResponse<String> response = new Gson().fromJson(json, new TypeToken<HttpResponse<String>>() {}.getType());
        AtomicReference<String> result = new AtomicReference<>();
        // handleHttpResponse turns each envelope into a success or an error; ResponseObserver
        // routes the result to onSuccess or to onError with a code and message.
        ApiClient.handleHttpResponse(Observable.just(response)).subscribe(new ResponseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                result.set(s);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + ":" + message);
            }
        });
        // The result may be delivered after subscribe returns, so the looper is driven until one
        // is stored.
        TestServer.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void envelopeUnwrapsToItsDataOrAnApiException() {
        assertEquals("hello", unwrap("{\"code\":200,\"message\":\"ok\",\"data\":\"hello\"}"));
        // A code other than 200 yields that code and the envelope's message.
        assertEquals("422:bad code", unwrap("{\"code\":422,\"message\":\"bad code\",\"data\":\"x\"}"));
        // Code 200 with null data still fails, with code 5001 and the envelope's message.
        assertEquals("5001:ok", unwrap("{\"code\":200,\"message\":\"ok\",\"data\":null}"));
    }

    @Test
    public void failureBecomesAnApiExceptionWithTheServersCode() {
        HttpResponse<String> response = new Gson().fromJson("{\"code\":401,\"message\":\"expired\"}",
                new TypeToken<HttpResponse<String>>() {}.getType());
        AtomicReference<Throwable> error = new AtomicReference<>();
        // A bare error consumer sees the raw throwable: an ApiException carrying the envelope's
        // code and message, here 401 and expired.
        ApiClient.handleHttpResponse(Observable.just(response)).subscribe(s -> { }, error::set);
        TestServer.idleUntil(() -> error.get() != null);
        assertTrue(error.get() instanceof ApiException);
        assertEquals(401, ((ApiException) error.get()).getCode());
        assertEquals("expired", error.get().getMessage());
    }

    /**
     * Runs one model request with a Callback that stores the success value, or code:message on
     * error, then waits for either; the reference is returned and callers read it with get.
     */
    private static <T> AtomicReference<Object> call(java.util.function.Consumer<Callback<T>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + ":" + message);
            }
        });
        TestServer.idleUntil(() -> result.get() != null);
        return result;
    }

    @Test
    public void loginWithTheCodeTheServerSent() {
        ReplacementServer server = TestServer.get();
        AccountModelImpl model = new AccountModelImpl(RuntimeEnvironment.getApplication());
        // The cast through Object hands the Callback<T> to a method expecting a specific Callback
        // type; type arguments are erased at runtime, so the same object serves.
        assertEquals("发送成功", call(cb -> model.getVerifyCode("13800000001", (Callback<String>) (Object) cb)).get());

        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        // The code comes from the server's record for this phone, so the login succeeds without a
        // real SMS.
        params.put("code", server.users.lastCode("13800000001"));
        Object user = call(cb -> model.login(params, (Callback<UserBean>) (Object) cb)).get();
        assertTrue(user instanceof UserBean);
        assertNotNull(((UserBean) user).getAccess_token());
        assertEquals("Bearer", ((UserBean) user).getToken_type());
    }

    @Test
    public void wrongCodeReachesTheErrorCallbackWithTheServersMessage() {
        TestServer.get();
        AccountModelImpl model = new AccountModelImpl(RuntimeEnvironment.getApplication());
        call(cb -> model.getVerifyCode("13800000002", (Callback<String>) (Object) cb));
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000002");
        // A code the server never sent is refused with 422 and the server's own message.
        params.put("code", "000000x");
        assertEquals("422:验证码错误", call(cb -> model.login(params, (Callback<UserBean>) (Object) cb)).get());
    }
}
