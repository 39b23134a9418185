/*
 * Holds the saved sign-in token. MyApplication.getUserInfo hands it out, and the fragments build
 * their Authorization header from token_type and access_token only when both are non-empty.
 * tourist marks an account made by device activation alone, which MainFragment treats as not
 * logged in.
 */
package com.beltetra.daodao.database.bean;

/**
 * The signed-in user's token, stored as the one USER_BEAN row (greenDAO entity, see UserBeanDao).
 * gold comes with the login answer and is not stored.
 */
public class UserBean {
    public String access_token;
    public String token_type;
    public int expires_in;
    public String refresh_token;
    public String expire_time;
    /**
     * 1 means a device-only tourist account. MainFragment.loggedInUser maps such a user to null,
     * so gold, box and the new-user check treat it like no user.
     */
    public int tourist;
    /**
     * Neither constructor sets gold, and it has no getter or setter, so it stays 0 unless assigned
     * directly.
     */
    public int gold;

    /**
     * The constructor takes expires_in and expire_time separately and does nothing to keep them
     * consistent.
     */
    public UserBean(String access_token, String token_type, int expires_in, String refresh_token,
                    String expire_time, int tourist) {
        this.access_token = access_token;
        this.token_type = token_type;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.expire_time = expire_time;
        this.tourist = tourist;
    }

    public UserBean() {
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return this.token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public int getExpires_in() {
        return this.expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpire_time() {
        return this.expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getTourist() {
        return this.tourist;
    }

    public void setTourist(int tourist) {
        this.tourist = tourist;
    }
}
