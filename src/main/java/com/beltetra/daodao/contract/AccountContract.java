/*
 * Declares the MVP interfaces for login and profile flows. Views receive results or failure
 * signals, models perform requests and report back through a Callback, and presenters accept plain
 * strings and are generic over the view they serve. The login side has its own view, model and
 * presenter; the profile side covers logout and bindWx.
 */
package com.beltetra.daodao.contract;

import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;
import com.solbelix.framelibrary.callback.Callback;
import com.beltetra.daodao.database.bean.UserBean;

import java.util.Map;

public interface AccountContract {

    interface LoginView extends MvpView {

        void getVerifyCodeSuc(String result);

        void getVerifyCodeFail();

        void getLogin(UserBean bean);
    }

    interface ProfileView extends MvpView {

        void bindWxSuccess();

        void logoutSuc(String msg);
    }

    interface AccountModel extends Model {

        void getVerifyCode(String mobile, Callback<String> callback);

        void login(Map<String, String> map, Callback<UserBean> callback);

        /**
         * Unlike login, takes a separate header map alongside the body map.
         */
        void register(Map<String, String> header, Map<String, String> map, Callback<UserBean> callback);
    }

    interface ProfileModel extends Model {

        void bindWx(Map<String, String> map, Callback<String> callback);
    }

    /**
     * Generic over the view type so a presenter can be bound to any MvpView subtype.
     */
    interface ProfilePresenter<V extends MvpView> extends Presenter<V> {

        void logout();

        void bindWx(String openid, String nickname, String headimgurl, String unionid);
    }

    interface LoginPresenter<V extends MvpView> extends Presenter<V> {

        void getVerifyCode(String mobile);

        void login(String mobile, String code, String imei, String channel);

        void register(String mobile, String code, String imei, String channel);
    }
}
