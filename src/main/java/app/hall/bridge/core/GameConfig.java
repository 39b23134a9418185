/*
 * Holds the player's settings as plain fields, turning null into an empty string for account,
 * nickname, levelKey and fbUid. setPlatform stores the key and derives the numeric id, which
 * getPlatformId and getPlatform both return. The getters map fields to what the SDK asks for:
 * getToken returns levelKey, and getLoginType depends on whether fbUid is set.
 */
package app.hall.bridge.core;

/**
 * Who plays, as the app tells HappyGameSdk and the page asks through the bridge: the account, the
 * platform (its key is a number, e.g. "1"), the credentials and the nickname.
 */
public class GameConfig {
    private String account = "";
    private String platformKey = "";
    private int platformId;
    private int testServer;
    private String userId = "";
    private String nickname = "";
    private String levelKey = "";
    private String channel = "";
    private String fbUid = "";
    private String fbKey = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    /**
     * A key that is not a number gives platform 0.
     */
    public void setPlatform(String key, int testServer) {
        // Example: key "3" gives id 3, while "abc" or null gives 0; the key itself is kept as
        // given.
        this.platformKey = key;
        this.testServer = testServer;
        try {
            this.platformId = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            this.platformId = 0;
        }
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getPlatform() {
        return platformId;
    }

    /** The key of the account's credentials (setCredentials, initWithKeys). */
    public String getToken() {
        return levelKey;
    }

    /** 0: the account of this device; 1: signed in with the fb credentials of setCredentials. */
    public int getLoginType() {
        // setFbUid turns null into an empty string, so fbUid is never null here.
        return fbUid.isEmpty() ? 0 : 1;
    }

    public String getLoginName() {
        return nickname;
    }

    /** No avatar is ever given to the SDK. */
    public String getAvatar() {
        return "";
    }

    /** No gender is ever given to the SDK. */
    public String getGender() {
        return "";
    }

    /**
     * Unlike the other setters, those for userId, channel and fbKey keep a null as given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public void setLevelKey(String levelKey) {
        this.levelKey = levelKey == null ? "" : levelKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFbUid(String fbUid) {
        this.fbUid = fbUid == null ? "" : fbUid;
    }

    public void setFbKey(String fbKey) {
        this.fbKey = fbKey;
    }
}
