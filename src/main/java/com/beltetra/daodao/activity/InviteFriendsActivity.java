/*
 * Shows the invite code passed in the launching intent and lets the user copy it, open the friends
 * list, or open a share dialog. onCreate binds the views through ButterKnife, registers the
 * activity on the shared ActivityStack, and finishes at once if no code was passed. The click
 * handler dispatches on view id. The share dialog is built on first use and reused afterwards; its
 * listener copies a prepared invite message and launches another app.
 */
package com.beltetra.daodao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbelix.framelibrary.util.ToastUtil;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.utils.StatusBarUtils;
import com.beltetra.daodao.utils.ActivityStack;
import com.beltetra.daodao.view.InviteFriendsDialog;

public class InviteFriendsActivity extends AppCompatActivity implements
        View.OnClickListener {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_my_friends)
    TextView tv_my_friends;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    @BindView(R.id.tv_copy)
    TextView tv_copy;

    private String inviteCode;

    private InviteFriendsDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // Must run after setContentView so the bound views exist; the view fields stay null until
        // this call.
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        StatusBarUtils.setStatusBar(this);

        // A missing "InviteCode" extra closes the screen before any listener is attached, so no
        // click handler ever sees a null code.
        inviteCode = getIntent().getStringExtra("InviteCode");
        if (inviteCode == null) {
            finish();
            return;
        }

        tv_invite_code.setText("我的邀请码：" + inviteCode);

        iv_return.setOnClickListener(this);
        tv_my_friends.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_my_friends:
                Intent intent = new Intent(this, FriendsListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_invite:
                showShareDialog();
                break;
            case R.id.tv_copy:
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", inviteCode));
                ToastUtil.show(this, "邀请码已复制");
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // Built once per activity instance; later taps reuse the same dialog and the size computed
        // here.
        if (shareDialog == null) {
            // dialog is 70% of the screen width, height keeps a 1:1.36 ratio
            int width = (int) (ScreenUtil.getScreenWidth(this) * 0.7);
            // For example, a 1080 px wide screen gives width 756 and height (int) 1028.16 = 1028.
            int height = (int) (width * 1.36);
            shareDialog = new InviteFriendsDialog(this, width, height);
            shareDialog.setListener(() -> shareToWeChat());
        }
        shareDialog.show();
    }

    // copies the invite text to the clipboard and opens WeChat
    private void shareToWeChat() {
        // Closes the dialog before leaving so it is no longer showing when the user comes back.
        shareDialog.cancel();
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // When the server.url system property is set, it replaces the default host in the
            // download link.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "[红包]下载【小小天气】" + System.getProperty("server.url", "http://suo.im") + "/5x51vn\n" +
                    "[红包]填我邀请码【" + inviteCode + "】\n" +
                    "[红包]你我各得海量现金红包\n" +
                    "[红包]红包可立即提现\n" +
                    "（红包48小时内有效哦）"));
            // Any exception from the clipboard or from the launch, such as the package not being
            // installed, is caught below and turned into a toast asking the user to open the app
            // themselves.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(this, "请自行前往微信");
        }
    }
}
