/*
 * Lets a signed-in user enter an invite code and send it to the server. onCreate binds the views,
 * registers the activity with ActivityStack, styles the status bar and wires the back and submit
 * icons. submitInviteCode rejects an empty field and passes the text to sendInviteCode, which
 * builds the headers, adds a bearer-style Authorization header from the stored user when it has
 * both token parts, and posts the code. Success shows a toast and closes the screen; failure shows
 * the server message and leaves the screen open for another try.
 */
package com.beltetra.daodao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbelix.framelibrary.net.callback.ApiCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStack;
import com.beltetra.daodao.utils.StatusBarUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditInviteCodeActivity extends AppCompatActivity {
    @BindView(R.id.iv_return) ImageView iv_return;
    @BindView(R.id.et_invite_code) EditText et_invite_code;
    @BindView(R.id.iv_open) ImageView iv_open;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invite_code);
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        StatusBarUtils.setStatusBar(this);

        iv_return.setOnClickListener(this::closePage);
        iv_open.setOnClickListener(this::submitInviteCode);
    }

    private void closePage(View view) {
        finish();
    }

    private void submitInviteCode(View view) {
        // Only a zero-length field is refused; text made only of spaces passes and is sent as is.
        if (TextUtils.isEmpty(et_invite_code.getText().toString())) {
            ToastUtil.show(this, "请填写邀请码");
            return;
        }
        sendInviteCode(et_invite_code.getText().toString());
    }

    public void sendInviteCode(String inviteCode) {
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // The Authorization header is added only when both token type and access token are
        // non-empty. For example, "Bearer" and "abc" give "Bearer abc"; if either is empty the
        // request is sent without it.
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            headers.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", inviteCode);
        // The list in a successful response is not read; reaching onSuccess is all that matters.
        ApiClient.handleHttpResponse(ApiClient.getApi().getInviteCode(headers, params)).subscribe(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ToastUtil.show(EditInviteCodeActivity.this, "填写邀请码成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the screen stays open with the typed code kept, so the user can retry.
                ToastUtil.showError(EditInviteCodeActivity.this, msg);
            }
        });
    }
}
