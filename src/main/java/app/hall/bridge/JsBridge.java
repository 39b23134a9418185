/*
 * Exposes native hall and game services to a WebView page. Each @JavascriptInterface method does
 * one of these jobs: it reads or writes the "HappyGame_Hall" and "HappyGame" SharedPreferences
 * files, it reports to the HappyGameSdk listener, or it hands work to AdManager and
 * HallController. Many methods branch on game id 0, which marks the hall itself rather than a
 * single game; the hall bundle is game_0.zip in updateHall. Work that touches the fragment, ads,
 * audio or the WebView is posted to a Handler, and the method returns at once, usually with 0.
 * Results reach the page later through callJs as an event name plus a JSON string, and the owner
 * calls release on teardown.
 */
package app.hall.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.dalraria.gamelibrary.HappyGameSdk;
import com.dalraria.gamelibrary.activity.BaseFragmentActivity;
import com.dalraria.gamelibrary.core.GameLauncher;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.event.GameEvent;
import com.dalraria.gamelibrary.event.RewardEvent;
import com.dalraria.gamelibrary.event.ScoreEvent;
import com.dalraria.gamelibrary.web.GameWebFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one hall fragment, its WebView and the ad and audio helpers built from them. Every other
 * piece of state lives in SharedPreferences, so values outlast any single bridge instance.
 */
public class JsBridge {
    public Context context;
    /**
     * Static, so every instance and the static getGameName path share one serializer; it only
     * turns HashMaps into JSON text here.
     */
    public static Gson gson = new Gson();
    public WebView webView = null;
    public GameWebFragment hall;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the bridge. Bridge methods themselves run on a WebView background thread, and these posts
     * move fragment calls and callJs back onto that looper.
     */
    public Handler handler = new Handler();
    public AdManager adManager;
    public HallController controller = new HallController();
    /**
     * Created the same way as handler, so both queue onto the same looper. Ad, audio and
     * hall-update work goes through this one.
     */
    public Handler workHandler = new Handler();


    /**
     * AdManager receives the root layout, the WebView and the fragment's splash container.
     * controller.attach binds the audio controller to the same fragment that the rest of the
     * bridge drives.
     */
    public JsBridge(Context context, WebView webView, FrameLayout root, GameWebFragment hall) {
        this.context = context;
        this.webView = webView;
        this.hall = hall;
        this.adManager = new AdManager(root, context, webView, hall.getSplashContainer());
        controller.attach(hall);
    }

    /**
     * These getters read HappyGameSdk's config on every call; nothing is cached in the bridge.
     */
    @JavascriptInterface
    public int getPlatform() {
        return HappyGameSdk.gameConfig.getPlatform();
    }

    @JavascriptInterface
    public String getToken() {
        return HappyGameSdk.gameConfig.getToken();
    }

    @JavascriptInterface
    public String getUid() {
        return HappyGameSdk.getOrCreateAccount();
    }

    /**
     * Paired with setUserGameID, which passes its value to HappyGameSdk.saveUid.
     */
    @JavascriptInterface
    public int getUserGameID() {
        return HappyGameSdk.getUid();
    }

    @JavascriptInterface
    public String phoneInfo() {
        // Produces a JSON object with a fixed "ios" entry and the SDK result code under "lh". Key
        // order follows the HashMap and is not fixed.
        HashMap<String, Object> data = new HashMap<>();
        data.put("ios", 2);
        data.put("lh", HappyGameSdk.getResultCode());
        return gson.toJson(data);
    }

    @JavascriptInterface
    public void starGame(int game_id, int version) {
        // Landscape and fullscreen come from the per-game keys that setGameInfo writes. With
        // nothing stored, the game opens with landscape 0 and fullscreen 1.
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int landscape = preference.getInt(String.format("game_%d_landscape", game_id), 0);
        int fullScreen = preference.getInt(String.format("game_%d_fullscreen", game_id), 1);
        // The CDN base is prefixed directly, so it has to end with a separator. Game 12 at version
        // 3 gives "<cdn>zip/game_12.zip?ver=3", so each version gets a distinct URL.
        String gameUrl = String.format("%szip/game_%d.zip?ver=%d", HappyGameSdk.getCdnUrl(), game_id, version);
        GameInfoData data = new GameInfoData();
        data.setGameId(game_id);
        data.setGameKey("game_" + game_id);
        data.setUrl(gameUrl);
        data.setStatus(0);
        data.setFullscreen(fullScreen);
        data.setLandscape(landscape);
        data.setVersion(version);
        GameLauncher.launch(hall, data);
    }

    /**
     * Launches a game from a URL supplied by the page, with fixed layout (fullscreen 1, landscape
     * 0) and the HGame flag set. No stored per-game settings or version are consulted.
     */
    @JavascriptInterface
    public void starHGame(int game_id, String url) {
        GameInfoData data = new GameInfoData();
        data.setGameId(game_id);
        data.setGameKey("game_" + game_id);
        data.setUrl(url);
        data.setStatus(0);
        data.setFullscreen(1);
        data.setLandscape(0);
        data.setHGame(1);
        GameLauncher.launch(hall, data);
    }


    /**
     * Records a best score. It runs only in hall mode or when gameId matches the running game, and
     * a mark replaces the stored one only when strictly higher.
     */
    @JavascriptInterface
    public void setMark(int gameId, int mark) {
        if(HappyGameSdk.getGameId() == 0 || gameId == HappyGameSdk.getGameId()) {
            SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            int lastMark = preference.getInt(String.format("game_%d_mark", gameId), 0);
            int newBest = 0;
            // The stored default is 0, so a first mark of 0 or less is never written. With 50
            // stored, 80 is written and newBest becomes 1; 40 leaves storage alone and is still
            // reported, with newBest 0.
            if (mark > lastMark) {
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt(String.format("game_%d_mark", gameId), mark);
                editor.apply();
                newBest = 1;
            }

            if (HappyGameSdk.gameListener != null) {
                // The listener hears about the score only while a single game runs; in hall mode
                // the mark is stored silently. This is the one difference from setGameScore.
                if (HappyGameSdk.getGameId() != 0) {
                    ScoreEvent info = new ScoreEvent();
                    info.setGameId(gameId);
                    info.setGameName(getGameName("" + gameId));
                    info.setScore(mark);
                    info.setNewRecord(newBest);
                    HappyGameSdk.gameListener.onScore(info);
                }
            }
        }
    }

    /**
     * Same storage rule as setMark, but the listener is also notified in hall mode.
     */
    @JavascriptInterface
    public void setGameScore(int gameId, int mark) {
        if(HappyGameSdk.getGameId() == 0 || gameId == HappyGameSdk.getGameId()) {
            SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            int lastMark = preference.getInt(String.format("game_%d_mark", gameId), 0);
            int newBest = 0;
            if (mark > lastMark) {
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt(String.format("game_%d_mark", gameId), mark);
                editor.apply();
                newBest = 1;
            }

            if (HappyGameSdk.gameListener != null) {
                ScoreEvent info = new ScoreEvent();
                info.setGameId(gameId);
                info.setGameName(getGameName("" + gameId));
                info.setScore(mark);
                info.setNewRecord(newBest);
                HappyGameSdk.gameListener.onScore(info);
            }
        }
    }

    @JavascriptInterface
    public int getMark() {
        // Reads the best mark of whichever game is running, so in hall mode it reads game_0_mark.
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return preference.getInt(String.format("game_%d_mark", HappyGameSdk.getGameId()), 0);
    }

    @JavascriptInterface
    public void closeHall() {
        // Only the hall may close its activity. Inside a single game, or when the context is not a
        // BaseFragmentActivity, the call does nothing.
        if(HappyGameSdk.getGameId() == 0) {
            if(context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity)context).finish();
            }
        }
    }

    @JavascriptInterface
    public void setUserGameID(int uid) {
        HappyGameSdk.saveUid(uid);
    }

    @JavascriptInterface
    public int loginType() {
        return HappyGameSdk.gameConfig.getLoginType();
    }

    @JavascriptInterface
    public String loginName() {
        return HappyGameSdk.gameConfig.getLoginName();
    }

    @JavascriptInterface
    public String getAvatar() {
        return HappyGameSdk.gameConfig.getAvatar();
    }

    @JavascriptInterface
    public String getGender() {
        return HappyGameSdk.gameConfig.getGender();
    }

    @JavascriptInterface
    public String getItem(String key, String defaultValue) {
        // Uses the separate "HappyGame" file and prefixes keys with "game_". Key "coins" is
        // therefore stored as "game_coins" and cannot collide with hall settings. The default
        // comes back when nothing is stored.
        SharedPreferences prefs = context.getSharedPreferences("HappyGame", Context.MODE_PRIVATE);
        return prefs.getString("game_" + key, defaultValue);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("HappyGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("game_" + key, value);
        editor.apply();
    }

    @JavascriptInterface
    public int login() {
        // The page receives the result asynchronously, as a "login" event with code 0, after this
        // method has already returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> data = new HashMap<>();
                data.put("code", 0);
                callJs("login", data);
            }
        });
        return 2;
    }

    @JavascriptInterface
    public void showMessage(final String msg) {
        // Uses the application context, so the toast does not depend on the hall activity.
        Toast.makeText(HappyGameSdk.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void closeWaitting() {
        // Posted because it touches the fragment and the WebView. In hall mode the page first gets
        // "enter_hall" with code 1000, and only afterwards does hall.startGame run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(hall.getGameId() == 0) {
                    HashMap<String,Object> data = new HashMap<>();
                    data.put("code", 1000);
                    callJs("enter_hall", data);
                }
                hall.startGame();
            }
        });
    }

    @JavascriptInterface
    public String getLayout() {
        // Missing values read as 0, so an empty store yields
        // {"ui":0,"group":0,"games":0,"token":0}, key order aside.
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int ui = preference.getInt("ui", 0);
        int group = preference.getInt("group", 0);
        int games = preference.getInt("games", 0);
        int token = preference.getInt("token", 0);
        HashMap<String, Object> layout = new HashMap<>();
        layout.put("ui", ui);
        layout.put("group", group);
        layout.put("games", games);
        layout.put("token", token);
        return gson.toJson(layout);
    }

    /**
     * Writes all four layout values in one apply; these are the values getLayout returns.
     */
    @JavascriptInterface
    public void setLayout(int ui, int group, int games, int token) {
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("ui", ui);
        editor.putInt("group", group);
        editor.putInt("games", games);
        editor.putInt("token", token);
        editor.apply();
    }

    /**
     * Stores any key as a string in the hall file, so it shares a namespace with every typed key
     * this class uses, including games_json read by getGameName.
     */
    @JavascriptInterface
    public void layoutJson(String key, String value) {
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @JavascriptInterface
    public String getLayoutJson(String key) {
        SharedPreferences preference = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // An absent key gives an empty string rather than null.
        return preference.getString(key, "");
    }


    @JavascriptInterface
    public void setGameInfo(int gameid, String token, int ver, int landscape, int fullscreen) {
        // Only the hall writes per-game info. starGame later reads landscape and fullscreen from
        // these keys, and getGameInfo reads token and version for whichever game is running.
        if(HappyGameSdk.gameId == 0) {
            SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.format("game_%d_token", gameid), token);
            editor.putInt(String.format("game_%d_version", gameid), ver);
            editor.putInt(String.format("game_%d_landscape", gameid), landscape);
            editor.putInt(String.format("game_%d_fullscreen", gameid), fullscreen);
            editor.apply();
        }
    }

    @JavascriptInterface
    public String getGameInfo() {
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // For running game 7 with nothing stored, the result is
        // {"token":"","version":0,"gameid":7}.
        String token = preferences.getString(String.format("game_%d_token", HappyGameSdk.getGameId()), "");
        int version = preferences.getInt(String.format("game_%d_version", HappyGameSdk.getGameId()), 0);
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("version", version);
        data.put("gameid", HappyGameSdk.getGameId());
        return gson.toJson(data);
    }

    @JavascriptInterface
    public void gameStart() {
        // The listener is told first, and then the start counter is bumped, for example from 4 to
        // 5. The counter key is "games_<id>_starts", a family separate from the "game_" keys.
        if(HappyGameSdk.gameListener != null) {
            GameEvent info = new GameEvent();
            info.setGameId(HappyGameSdk.gameId);
            info.setGameName(getGameName("" + HappyGameSdk.gameId));
            HappyGameSdk.gameListener.onGameStart(info);
        }

        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int startCount = preferences.getInt(String.format("games_%d_starts", HappyGameSdk.getGameId()), 0) + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(String.format("games_%d_starts", HappyGameSdk.getGameId()), startCount);
        editor.apply();
    }

    @JavascriptInterface
    public void gameOver() {
        if(HappyGameSdk.gameListener != null) {
            GameEvent info = new GameEvent();
            info.setGameId(HappyGameSdk.gameId);
            info.setGameName(getGameName("" + HappyGameSdk.gameId));
            HappyGameSdk.gameListener.onGameOver(info);
        }

        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);

        // Each call raises three counters by one in a single apply: the overall total, the daily
        // count and the per-game count under "games_<id>_count".
        int gamesTotal = preferences.getInt("games_total", 0) + 1;
        int dayTotal = preferences.getInt("day_count", 0) + 1;
        int gamesCount = preferences.getInt(String.format("games_%d_count", HappyGameSdk.getGameId()), 0) + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("games_total", gamesTotal);
        editor.putInt(String.format("games_%d_count", HappyGameSdk.getGameId()), gamesCount);
        editor.putInt("day_count", dayTotal);
        editor.apply();
    }

    /**
     * Performs the same bookkeeping as gameOver(); every id it records comes from HappyGameSdk.
     */
    @JavascriptInterface
    public void gameOver(String gameId) {
        if(HappyGameSdk.gameListener != null) {
            GameEvent info = new GameEvent();
            info.setGameId(HappyGameSdk.gameId);
            info.setGameName(getGameName("" + HappyGameSdk.gameId));
            HappyGameSdk.gameListener.onGameOver(info);
        }
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int gamesTotal = preferences.getInt("games_total", 0);
        gamesTotal += 1;
        int dayTotal = preferences.getInt("day_count", 0) + 1;
        int gamesCount = preferences.getInt(String.format("games_%d_count", HappyGameSdk.getGameId()), 0) + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("games_total", gamesTotal);
        editor.putInt(String.format("games_%d_count", HappyGameSdk.getGameId()), gamesCount);
        editor.putInt("day_count", dayTotal);
        editor.apply();
    }


    @JavascriptInterface
    public int getIntValue(String key, int defaultValue) {
        // Outside hall mode this returns the default without touching storage, and setIntValue
        // drops writes. A single game therefore only ever sees its own defaults.
        if (HappyGameSdk.getGameId() == 0) {
            SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            return preferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    @JavascriptInterface
    public void setIntValue(String key, int value) {
        if (HappyGameSdk.getGameId() == 0) {
            SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    @JavascriptInterface
    public String getStringValue(String key, String defaultValue) {
        // Unlike getIntValue, this reads in every mode; only the setter is limited to the hall.
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    @JavascriptInterface
    public void setStringValue(String key, String value) {
        if (HappyGameSdk.getGameId() == 0) {
            SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    @JavascriptInterface
    public void umlog(String name) {
        // Forwards the name as a custom analytics event, using the application context.
        MobclickAgent.onEvent(HappyGameSdk.getApplication(), name);
    }

    @JavascriptInterface
    public void updateHall(final int version) {
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int first = preferences.getInt("hall_version_first", 0);
        int old = preferences.getInt("hall_version", 0);
        // The first report only records the bundled hall version.
        if(first <= 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("hall_version_first", version);
            editor.apply();
            return;
        }
        // hall_version takes priority once it is nonzero; otherwise the recorded first version is
        // the baseline. With first 5 and hall_version 0, a report of 6 posts an update to
        // game_0.zip?ver=6, while 5 or lower does nothing.
        int local = old == 0 ? first : old;
        if(version > local) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    String gameUrl = String.format("%szip/game_0.zip?ver=%d", HappyGameSdk.getCdnUrl(), version);
                    hall.updateGame(gameUrl, version);
                }
            });
        }
    }

    /**
     * Serializes twice: the map becomes JSON text, then that text becomes a quoted JSON string, so
     * natvieCallJs receives a string it must parse. The % sign is escaped because a javascript:
     * URL is percent-decoded before it runs, so "a%b" must travel as a%25b. The method name goes
     * in raw between single quotes, and every caller here passes a fixed name. loadUrl must run on
     * the WebView's thread, so callers reach this method through posted runnables.
     */
    public void callJs(String method, HashMap<String, Object> data) {
        String json = gson.toJson(data);
        String argument = gson.toJson(json).replace("%", "%25");
        webView.loadUrl(String.format("javascript:natvieCallJs('%s',%s)", method, argument));
    }


    @JavascriptInterface
    public void playSound(final String name, final int loop) {
        // Audio calls are queued on workHandler, so HallController is driven from one looper in
        // call order.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.playSound(name, loop);
            }
        });
    }

    @JavascriptInterface
    public void playMusic(final String name, final int loop) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.playMusic(name, loop);
            }
        });
    }

    @JavascriptInterface
    public void stopMusic() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.stopMusic();
            }
        });
    }

    /**
     * Not exposed to script. The owner calls it on teardown, and it releases AdManager before
     * HallController.
     */
    public void release() {
        adManager.release();
        controller.release();
    }

    @JavascriptInterface
    public int preloadVideo(final String id, final int group, final int videoIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Orientation starts at 2 and switches to the vertical constant in portrait. Only
                // video index 0 is preloaded, and groups other than 1 and 2 are ignored. The 0 is
                // returned before any preload runs.
                int orientation = 2;
                if(HappyGameSdk.isPortrait()) {
                    orientation = TTAdConstant.VERTICAL;
                }
                if (group == 1) {
                    if (videoIndex == 0) {
                        adManager.preloadGroupOneVideo(id, orientation);
                    }
                } else if (group == 2) {
                    if (videoIndex == 0) {
                        adManager.preloadGroupTwoVideo(id, orientation);
                    }
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showVideo(final String video_id, final String game_id, final int groupId, final int videoIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // One callback is built per request, and each result is forwarded to the page. A
                // reward sends "reward" with code and key, no ad sends "noad" with the channel
                // type, completion sends "video" with code 0, and failure sends "error" with a
                // looked-up message. onNoAd, onVideoComplete and onError call hall.onAdFinished
                // before notifying the page; onReward does not.
                AdManager.AdCallback callback = new AdManager.AdCallback() {
                    @Override
                    public void onReward(int code,  String key) {
                        if (HappyGameSdk.gameListener != null) {
                            RewardEvent rewardInfo = new RewardEvent();
                            rewardInfo.setGameId(HappyGameSdk.gameId);
                            rewardInfo.setGameName(getGameName("" + HappyGameSdk.gameId));
                            rewardInfo.setRewardCode(code);
                            HappyGameSdk.gameListener.onReward(rewardInfo);
                        }
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("code", code);
                        data.put("key", key);
                        callJs("reward", data);
                    }

                    @Override
                    public void onNoAd(String key, int type) {
                        hall.onAdFinished();
                        HashMap<String,Object> data = new HashMap<>();
                        data.put("key", key);
                        data.put("channel", type);
                        callJs("noad", data);
                    }

                    @Override
                    public void onVideoComplete(String key) {
                        if (HappyGameSdk.gameListener != null) {
                            GameEvent info = new GameEvent();
                            info.setGameId(HappyGameSdk.gameId);
                            info.setGameName(getGameName("" + HappyGameSdk.gameId));
                            HappyGameSdk.gameListener.onVideoComplete(info);
                        }
                        hall.onAdFinished();
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("code", 0);
                        data.put("key", key);
                        callJs("video", data);
                    }

                    @Override
                    public void onError(int result, String key) {
                        hall.onAdFinished();
                        HashMap<String,Object> data = new HashMap<>();
                        data.put("code", result);
                        // The key doubles as the fallback text when no "error_<code>" string is
                        // stored.
                        data.put("message", getErrorMessage(result, key));
                        callJs("error", data);
                    }
                };

                // Index 0 plays the group's main video in the device orientation; any other index
                // uses the secondary slot with orientation 0. A groupId other than 1 or 2 shows
                // nothing, and no callback fires.
                if (groupId == 1) {
                    if (videoIndex == 0) {
                        if (HappyGameSdk.isPortrait()) {
                            adManager.showGroupOneVideo(video_id, game_id, TTAdConstant.VERTICAL, callback, hall);
                        } else {
                            adManager.showGroupOneVideo(video_id, game_id, 2, callback, hall);
                        }
                    } else {
                        adManager.showGroupOneVideoSecondary(video_id, game_id, 0, callback, hall);
                    }
                }

                if (groupId == 2) {
                    if (videoIndex == 0) {
                        if (HappyGameSdk.isPortrait()) {
                            adManager.showGroupTwoVideo(video_id, game_id, TTAdConstant.VERTICAL, callback, hall);
                        } else {
                            adManager.showGroupTwoVideo(video_id, game_id, 2, callback, hall);
                        }
                    } else {
                        adManager.showGroupTwoVideoSecondary(video_id, game_id, 0, callback, hall);
                    }
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showBanner(final String jsonAds, final String width, final String top, final int bannerIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Width and top arrive as strings and are parsed inside the runnable. "320" works,
                // but a non-numeric value throws NumberFormatException on the handler thread after
                // 0 has been returned. This overload passes -1f as the ratio, and the secondary
                // banner takes no ratio.
                if (bannerIndex == 0) {
                    adManager.showBanner(jsonAds, Double.valueOf(width),
                            Double.valueOf(top), -1f);
                } else {
                    adManager.showBannerSecondary(jsonAds, Double.valueOf(width),
                            Double.valueOf(top));
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showBanner(final String jsonAds, final String width, final String top, final int bannerIndex, final double ratio) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same as the four-argument overload, except the page's ratio is passed through as
                // a float for the main banner.
                if (bannerIndex == 0) {
                    adManager.showBanner(jsonAds, Double.valueOf(width),
                            Double.valueOf(top), (float) ratio);
                } else {
                    adManager.showBannerSecondary(jsonAds, Double.valueOf(width),
                            Double.valueOf(top));
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int closeBanner(String androidCloseF, final int bannerIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // bannerIndex 0 closes the main banner; any other value closes the secondary one.
                if (bannerIndex == 0) {
                    adManager.closeBanner();
                } else {
                    adManager.closeBannerSecondary();
                }
            }
        });

        return 0;
    }




    @JavascriptInterface
    public int showPageAD(final String jsonAds, int adIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only errors reach the page, as an "error" event; no-ad, reward and completion
                // results of page ads are dropped. The secondary path also receives the hall
                // fragment.
                if (adIndex == 0) {
                    adManager.showPageAd(jsonAds, new AdManager.AdCallback(){
                        @Override
                        public void onNoAd(String key, int type) {

                        }

                        @Override
                        public void onError(int result, String key) {
                            HashMap<String,Object> data = new HashMap<>();
                            data.put("code", result);
                            data.put("message", getErrorMessage(result, key));
                            callJs("error", data);
                        }

                        @Override
                        public void onReward(int code,  String key) {

                        }

                        @Override
                        public void onVideoComplete(String key) {

                        }
                    });
                } else {
                    adManager.showPageAdSecondary(jsonAds, new AdManager.AdCallback(){
                        @Override
                        public void onNoAd(String key, int type) {

                        }

                        @Override
                        public void onError(int result, String key) {
                            HashMap<String,Object> data = new HashMap<>();
                            data.put("code", result);
                            data.put("message", getErrorMessage(result, key));
                            callJs("error", data);
                        }

                        @Override
                        public void onReward(int code,  String key) {

                        }

                        @Override
                        public void onVideoComplete(String key) {

                        }
                    }, hall);
                }
            }
        });
        return 0;
    }


    @JavascriptInterface
    public int showOpenAD(final String key, int adIndex) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Index 0 shows the main open ad and any other index the secondary one. Nothing
                // reports back to the page.
                if(adIndex == 0) {
                    adManager.showOpenAd(key);
                } else {
                    adManager.showOpenAdSecondary(key);
                }
            }
        });
        return 0;
    }

    // Close button offset as a fraction of the screen height.
    @JavascriptInterface
    public float closeBtnY() {
        // Multiplying by 1f forces floating-point division. At density 3, 46 dp is 138 px, so on a
        // 2340 px screen the result is about 0.059.
        return ScreenUtil.dpToPx(46) * 1f / ScreenUtil.getScreenHeight();
    }

    public String getErrorMessage(int code, String defaultMessage) {
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // Looks up "error_<code>" in the hall file (code 5 reads "error_5") and returns the
        // caller's default when the key is absent.
        return preferences.getString(String.format("error_%d", code), defaultMessage);
    }

    @JavascriptInterface
    public void setBannerAdSize(int width, double rate) {
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("banner_width", width);
        // The rate is narrowed to float for storage, so a value like 0.1 comes back as the nearest
        // float, not the exact double.
        editor.putFloat("banner_rate", (float)rate);
        editor.apply();
    }

    @JavascriptInterface
    public void setInteractionAdSize(int width, int height) {
        SharedPreferences preferences = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("interaction_width", width);
        editor.putInt("interaction_height", height);
        editor.apply();
    }

    @JavascriptInterface
    public void saveScreen() {
        // Does nothing when no hall fragment is set; otherwise it delegates to clearFileChooser.
        if (hall != null) {
            hall.clearFileChooser();
        }
    }

    /**
     * Gives native code the same HallController that the audio bridge methods drive.
     */
    public HallController getController() {
        return controller;
    }

    public static String getGameName(String id) {
        // Static and based on the application context, so it works without a bridge instance. The
        // "{}" default makes an empty store parse as an empty object.
        SharedPreferences preference = HappyGameSdk.getApplication().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        String infoJson = preference.getString("games_json", "{}");
        String name = "";
        try {
            JSONObject gameJson = new JSONObject(infoJson);
            // Expects a shape like {"game_12":{"name":"..."}}. A missing entry or name yields "",
            // and malformed JSON prints a stack trace and also yields "".
            if (gameJson.has("game_" + id)) {
                JSONObject game = gameJson.getJSONObject("game_" + id);
                if (game.has("name")) {
                    name = game.getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }
}
