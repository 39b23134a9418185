/*
 * Acts as a static facade that a host app calls to set up and launch a web-based game hall. init
 * must run first: it stores the Application, configures the file downloader, picks production or
 * test endpoints from the channel and persists them in the HappyGame_Hall preferences, which many
 * other methods then read through the stored Application. The account, uid, CDN address and
 * per-game orientation live in that preference file and in static fields, while GameConfig holds
 * identity and credentials. The open and fragment methods build a GameInfoData for the hall
 * package game_0 and hand it to MyGameWebViewActivity or GameWebFragment.
 */
package com.dalraria.gamelibrary;

import app.hall.bridge.core.GameConfig;
import app.hall.bridge.core.HallBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.commonsdk.UMConfigure;
import com.dalraria.gamelibrary.core.GameEventListener;
import com.dalraria.gamelibrary.core.GameLauncher;
import com.dalraria.gamelibrary.core.GameListItem;
import com.dalraria.gamelibrary.activity.MyGameWebViewActivity;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.web.GameWebFragment;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyGameSdk {
    /**
     * Set only by init; every method that reaches preferences through it throws a
     * NullPointerException if called before init.
     */
    public static Application application;
    public static GameEventListener gameListener = null;
    /**
     * Starts true and is then overwritten by init from the channel (0 gives false) or by
     * setDebugMode.
     */
    public static boolean debugMode = true;
    /**
     * Selects which built-in game list getGameList falls back to; init sets it true for any
     * non-zero channel.
     */
    public static boolean testServer = false;
    public static GameConfig gameConfig = new GameConfig();

    /**
     * In-memory copy of the uid persisted by saveUid; 0 means nothing is cached, so getUid falls
     * back to preferences.
     */
    public static int uid = 0;
    public static final int DEVICE_TYPE = 1;
    public static final int SDK_VERSION = 1002;

    /**
     * Stays 0 until the device check started in getGameFragment reports a pass, after which it is
     * 1.
     */
    public static int resultCode = 0;
    /**
     * Read by isPortrait, which treats 0 as the hall itself and always answers portrait for it.
     */
    public static int gameId = 0;
    /**
     * Empty until setCdnUrl or one of the open methods fills it; getGameList uses it only when no
     * "cdn" preference exists.
     */
    public static String cdnUrl = "";


    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, always 32 characters because the
     * 16-byte digest is written as two digits per byte; both checked exceptions are rethrown
     * unchecked.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so byte 0x0A would give "a"; the padding
            // makes it "0a". The 0xFF mask turns a negative byte such as -1 into 255, giving "ff"
            // rather than "ffffffff".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * A non-empty GameConfig account wins; otherwise the "account" preference is used; otherwise a
     * new one is generated, saved and copied into GameConfig. An account found in preferences is
     * returned without being copied into GameConfig, so the next call reads preferences again.
     */
    public static String getOrCreateAccount() {
        // 没有账号时生成一个新账号并保存
        if (gameConfig.getAccount().equals("")) {
            SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            String account = preferences.getString("account", "");
            if (account.equals("")) {
                // Takes the form "<platformId>_<32 hex chars>"; with platform id 5 it is "5_"
                // followed by the MD5 of a random UUID string.
                account = String.format("%d_%s", gameConfig.getPlatformId(), md5(UUID.randomUUID().toString()));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("account", account);
                editor.apply();
                gameConfig.setAccount(account);
            }
            return account;
        } else {
            return gameConfig.getAccount();
        }
    }

    public static int setUserId(String userId) {
        gameConfig.setUserId(userId);
        return 0;
    }

    public static int setNickname(String nickname) {
        gameConfig.setNickname(nickname);
        return 0;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setGameListener(GameEventListener listener) {
        gameListener = listener;
    }

    public static void clearGameListener() {
        gameListener = null;
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    /**
     * Non-positive ids are ignored, so neither the cache nor the stored uid can be set back to 0
     * through this method.
     */
    public static void saveUid(int newUid) {
        if (newUid > 0) {
            SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("uid", newUid);
            editor.apply();
            uid = newUid;
        }

    }

    /**
     * A cached positive uid wins; otherwise the stored value is returned without refreshing the
     * cache, and 0 if nothing was ever saved.
     */
    public static int getUid() {
        if (uid > 0) {
            return uid;
        } else {
            SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            return preferences.getInt("uid", 0);
        }
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static void setGameId(int gameId) {
        HappyGameSdk.gameId = gameId;
    }

    public static int getGameId() {
        return gameId;
    }

    public static String getCdnUrl() {
        return cdnUrl;
    }

    /**
     * For a non-zero game the key is built from the id, so game 7 reads "game_7_landscape"; a
     * missing key or 0 means portrait and any other stored value means landscape.
     */
    public static boolean isPortrait() {
        if (HappyGameSdk.gameId == 0) {
            return true;
        }
        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int landscape = preferences.getInt(String.format("game_%d_landscape", HappyGameSdk.gameId), 0);
        return landscape == 0;
    }

    /**
     * Reads the "games_json" preference and, when it is empty, uses a built-in list chosen by
     * testServer; each top-level value is an object that Gson maps to a GameListItem.
     */
    public static List<GameListItem> getGameList() {
        SharedPreferences preferences = application.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        String gamesJson = preferences.getString("games_json", "");
        if (TextUtils.isEmpty(gamesJson)) {
            // The test list has 20 entries, game_0 to game_19, while the production list has 17,
            // game_0 to game_16, with differing version, update and type values.
            if (testServer) {
                gamesJson = "{ \"game_0\": { \"gameid\": \"0\", \"name\": \"\u5927\u5385\", \"version\": \"1001\", \"update\": \"1030\", \"landscape\": \"10\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_1\": { \"gameid\": \"1\", \"name\": \"\u91c7\u6cb9\u5c0f\u602a\", \"version\": \"1000\", \"update\": \"1023\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_2\": { \"gameid\": \"2\", \"name\": \"\u6700\u5f3a\u70ae\u5854\", \"version\": \"1000\", \"update\": \"1022\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_3\": { \"gameid\": \"3\", \"name\": \"\u50f5\u5c38\u611f\u67d3\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_4\": { \"gameid\": \"4\", \"name\": \"\u50f5\u5c38\u5f13\u7bad\u624b\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_5\": { \"gameid\": \"5\", \"name\": \"\u6b22\u4e50\u6c34\u676f\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_6\": { \"gameid\": \"6\", \"name\": \"\u98de\u5200\u5927\u5e08\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_7\": { \"gameid\": \"7\", \"name\": \"\u5c0f\u9e21\u5386\u9669\u8bb0\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_8\": { \"gameid\": \"8\", \"name\": \"\u738b\u8005\u4e4b\u5203\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_9\": { \"gameid\": \"9\", \"name\": \"\u62ef\u6551\u5c0f\u5b9d\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_10\": { \"gameid\": \"10\", \"name\": \"\u62ef\u6551\u54b8\u9c7c\u738b\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_11\": { \"gameid\": \"11\", \"name\": \"\u706b\u529b\u98d9\u8f66\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_12\": { \"gameid\": \"12\", \"name\": \"\u5272\u7ef3\u5b50\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_13\": { \"gameid\": \"13\", \"name\": \"\u8116\u5b50\u4f38\u4e00\u4f38\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_14\": { \"gameid\": \"14\", \"name\": \"\u4fdd\u9f84\u7403\u51b2\u51b2\u51b2\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_15\": { \"gameid\": \"15\", \"name\": \"\u6d77\u6ee8\u6d88\u6d88\u6d88\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_16\": { \"gameid\": \"16\", \"name\": \"\u8d85\u7ea7\u4e32\u4e32\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_17\": { \"gameid\": \"17\", \"name\": \"\u5168\u660e\u661f\u8db3\u7403\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_18\": { \"gameid\": \"18\", \"name\": \"\u4e00\u53e3\u5403\u6389\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_19\": { \"gameid\": \"19\", \"name\": \"\u6d88\u65b9\u5757\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" } }";
            } else {
                gamesJson = "{ \"game_0\": { \"gameid\": \"0\", \"name\": \"\u5927\u5385\", \"version\": \"1003\", \"update\": \"1019\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_1\": { \"gameid\": \"1\", \"name\": \"\u91c7\u6cb9\u5c0f\u602a\", \"version\": \"1003\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_2\": { \"gameid\": \"2\", \"name\": \"\u6700\u5f3a\u70ae\u5854\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_3\": { \"gameid\": \"3\", \"name\": \"\u50f5\u5c38\u611f\u67d3\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_4\": { \"gameid\": \"4\", \"name\": \"\u50f5\u5c38\u5f13\u7bad\u624b\", \"version\": \"1002\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_5\": { \"gameid\": \"5\", \"name\": \"\u6b22\u4e50\u6c34\u676f\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_6\": { \"gameid\": \"6\", \"name\": \"\u98de\u5200\u5927\u5e08\", \"version\": \"1001\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_7\": { \"gameid\": \"7\", \"name\": \"\u5c0f\u9e21\u5386\u9669\u8bb0\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_8\": { \"gameid\": \"8\", \"name\": \"\u738b\u8005\u4e4b\u5203\", \"version\": \"1000\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_9\": { \"gameid\": \"9\", \"name\": \"\u62ef\u6551\u5c0f\u5b9d\", \"version\": \"1001\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_10\": { \"gameid\": \"10\", \"name\": \"\u62ef\u6551\u54b8\u9c7c\u738b\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_11\": { \"gameid\": \"11\", \"name\": \"\u706b\u529b\u98d9\u8f66\", \"version\": \"1000\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_12\": { \"gameid\": \"12\", \"name\": \"\u5272\u7ef3\u5b50\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_13\": { \"gameid\": \"13\", \"name\": \"\u8116\u5b50\u4f38\u4e00\u4f38\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_14\": { \"gameid\": \"14\", \"name\": \"\u4fdd\u9f84\u7403\u51b2\u51b2\u51b2\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_15\": { \"gameid\": \"15\", \"name\": \"\u6d77\u6ee8\u6d88\u6d88\u6d88\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_16\": { \"gameid\": \"16\", \"name\": \"\u8d85\u7ea7\u4e32\u4e32\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" } }";
            }
        }

        List<GameListItem> itemList = new ArrayList<>();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gamesJson);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString returns the nested object serialized back to JSON text, which is the
                // form Gson needs to build the item.
                String json = jsonObject.getString(key);
                Gson gson = new Gson();
                GameListItem item = gson.fromJson(json, GameListItem.class);
                // Joins the stored "cdn" preference (or the cdnUrl field if none is stored) with a
                // fixed path: cdn "C/" and game 3 give "C/cdn/0/cdn/games/3/icon.png", which
                // relies on the trailing slash that init adds.
                item.setIconUrl(preferences.getString("cdn", cdnUrl) + "cdn/0/cdn/games/" + item.getGameId() + "/icon.png");
                itemList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * 初始化游戏平台App
     *
     * @param application 应用的application
     * @param channel     为0时使用正式服务器，否则使用测试服务器
     */
    public static int init(Application application, int testServer, String platformKey, int channel) {
        // Must be the first call into this class: besides setting up the downloader with 20000 ms
        // connect and read timeouts, it stores the Application that later preference reads go
        // through.
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration().connectTimeout(20000).readTimeout(
                        20000)))
                .commit();
        HappyGameSdk.application = application;

        // Each address gets a trailing "/" so that later concatenation such as "zip/..." or
        // "cdn/0/..." needs no separator; a "server.url" system property, when set, replaces the
        // default.
        String sdkCdn = System.getProperty("server.url", "https://cdn.hall.example/appgames/updating/happygame") + "/";
        String sdkUrl = System.getProperty("server.url", "https://api.hall.example/happy_game") + "/";
        // Channel 0 selects production and turns debug off; any other value, negatives included,
        // selects the test endpoints and turns debug on.
        if (channel == 0) {
            HappyGameSdk.debugMode = false;
            HappyGameSdk.testServer = false;
        } else {
            HappyGameSdk.debugMode = true;
            HappyGameSdk.testServer = true;

            sdkCdn = System.getProperty("server.url", "https://test-cdn.hall.example/other/hg") + "/";
            sdkUrl = System.getProperty("server.url", "https://test-api.hall.example/happy_game") + "/";
        }

        SharedPreferences hallPreferences = application.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor hallEditor = hallPreferences.edit();
        hallEditor.putString("cdn", sdkCdn);
        hallEditor.putString("url", sdkUrl);
        // The SDK version is written twice, as an int here and as a string in the "HappyGame" file
        // below.
        hallEditor.putInt("sdk_ver", HappyGameSdk.SDK_VERSION);
        hallEditor.apply();

        SharedPreferences preferences = application.getSharedPreferences("HappyGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("game_sdk_ver", String.valueOf(SDK_VERSION));
        editor.apply();

        // The int testServer argument goes only to GameConfig; the static testServer flag is
        // decided by channel above, independently of it.
        gameConfig.setPlatform(platformKey, testServer);

        return 0;
    }

    /**
     * Needs init first because HallBridge receives the stored Application; devKey becomes the
     * GameConfig user id and platformKey its level key.
     */
    public static int initWithKeys(String devKey, String platformKey) {
        gameConfig.setUserId(devKey);
        gameConfig.setLevelKey(platformKey);
        HallBridge.init(application, devKey, platformKey);
        return 0;
    }

    /**
     * 设置渠道ID
     */
    public static int setChannel(String channelID) {
        gameConfig.setChannel(channelID);
        return 0;
    }

    /**
     * 初始化友盟统计
     */
    public static void initUmengSdk(Context context, String key, String channelID) {
        UMConfigure.init(context, key, channelID, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static int setCredentials(String levelUid, String levelKey, String fbUid, String fbKey) {
        // Once this account is non-empty, getOrCreateAccount returns it instead of reading or
        // generating one.
        gameConfig.setAccount(levelUid);
        gameConfig.setLevelKey(levelKey);
        gameConfig.setFbUid(fbUid);
        gameConfig.setFbKey(fbKey);
        return 0;
    }

    // 设置Cdn地址
    public static void setCdnUrl(String url) {
        // The value is also persisted as "cdn" because the open methods and getGameList read the
        // preference, which takes precedence over this field.
        HappyGameSdk.cdnUrl = url;

        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cdn", HappyGameSdk.cdnUrl);
        editor.apply();
    }

    /**
     * The CDN address comes from the field, else the string resource, and is then replaced by the
     * "cdn" preference when one exists; since init always writes that preference, after init the
     * stored value wins.
     */
    public static int openGame(Context context, boolean showToolbar) {

        if (cdnUrl.equals("")) {
            cdnUrl = context.getString(R.string.xwz_cdn);
        }
        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        cdnUrl = preferences.getString("cdn", cdnUrl);

        GameInfoData info = new GameInfoData();
        // With cdn "C/" and a tick of 12345 seconds the URL is "C/zip/game_0.zip?tick=12345"; the
        // tick changes every second, so the query string differs between launches.
        String path = String.format("%szip/game_0.zip?tick=%d",
                cdnUrl,
                System.currentTimeMillis() / 1000);
        info.setUrl(path);
        info.setGameId(0);
        info.setFullscreen(1);
        info.setType(0);
        info.setName("game_0");
        info.setVersion(0);
        info.setShowToolbar(showToolbar);
        info.setEmbedded(false);
        // Defaults to 0 when "hall_version" was never stored; nothing in this class writes that
        // key.
        info.setHallVersion(context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getInt("hall_version", 0));

        MyGameWebViewActivity.newInstance(context, info);
        return 0;
    }

    public static int openGameWithId(Context context, boolean showToolbar, int gameId, int landscape) {
        // Id 0 would be the hall itself, so it is refused with a toast and -1 before anything is
        // loaded.
        if (gameId == 0) {
            Toast.makeText(context, "gameId不能填0", Toast.LENGTH_SHORT).show();
            return -1;
        }

        if (cdnUrl.equals("")) {
            cdnUrl = context.getString(R.string.xwz_cdn);
        }
        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        cdnUrl = preferences.getString("cdn", cdnUrl);

        // Still loads the game_0 hall package; the requested game reaches it only through the
        // target id and landscape set below, and the static gameId is left unchanged.
        GameInfoData info = new GameInfoData();
        String path = String.format("%szip/game_0.zip?tick=%d",
                cdnUrl,
                System.currentTimeMillis() / 1000);
        info.setUrl(path);
        info.setGameId(0);
        info.setFullscreen(1);
        info.setType(0);
        info.setName("game_0");
        info.setVersion(0);
        info.setShowToolbar(showToolbar);
        info.setEmbedded(false);
        info.setHallVersion(context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getInt("hall_version", 0));
        info.setTargetGameId(gameId);
        info.setTargetLandscape(landscape);

        MyGameWebViewActivity.newInstance(context, info);
        return 0;
    }

    /**
     * Same setup as openGame, but resources and preferences are read through the stored
     * Application rather than the caller, and the info is marked embedded so it comes back as a
     * fragment for the caller to host.
     */
    public static Fragment getGameFragment(Activity activity, boolean showToolbar) {
        if (cdnUrl.equals("")) {
            cdnUrl = application.getString(R.string.xwz_cdn);

        }

        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        cdnUrl = preferences.getString("cdn", cdnUrl);

        GameInfoData info = new GameInfoData();
        String path = String.format("%szip/game_0.zip?tick=%d",
                cdnUrl,
                System.currentTimeMillis() / 1000);
        info.setUrl(path);
        info.setGameId(0);
        info.setFullscreen(1);
        info.setType(0);
        info.setName("game_0");
        info.setVersion(0);
        info.setShowToolbar(showToolbar);
        info.setEmbedded(true);
        info.setHallVersion(application.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getInt("hall_version", 0));

        // The launcher is prepared with the activity before the device check starts and before the
        // fragment is created.
        GameLauncher.prepare(activity);

        // 检查通过时把结果码记为1
        com.device.check.ActivityChecker.getInstance().check(activity, new com.device.check.ActivityCheck.Callback() {
            @Override
            public void onResult(com.device.check.ActivityCheck.Result result) {
                // A null result or a failed check leaves resultCode as it was, which is 0 unless
                // an earlier check passed.
                if (result != null && result.passed) {
                    HappyGameSdk.resultCode = 1;
                }
            }
        });

        return GameWebFragment.newInstance(info);
    }
}
