/*
 * Carries a page's settings from the activity's intent to the fragment as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. A new field must
 * therefore go into both at the same place, or every later field reads the wrong bytes. The
 * derived getters pick the folder, the version and the splash mode from the stored fields.
 */
package com.dalraria.gamelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a hall or game page is opened with, handed to GameWebFragment as "gameInfoData". The hall
 * (game 0) lives in the folder of its name and the version of hallVersion; a game in the folder of
 * its gameKey and its version. An embedded hall hides its close button; targetGameId is the game
 * the hall starts once it is ready; an H game (hGame 1) is a web page loaded as it is.
 */
public class GameInfoData implements Parcelable {
    private String url;
    private int gameId;
    private int fullscreen;
    private int type;
    private String name;
    private int version;
    private boolean showToolbar;
    private boolean embedded;
    private int hallVersion;
    private int targetGameId;
    private int targetLandscape;
    private String gameKey;
    private int status;
    private int landscape;
    private int hGame;

    /**
     * Builds an empty description, which is filled in through the setters before it is parcelled.
     */
    public GameInfoData() {
    }

    /**
     * Used by CREATOR to rebuild the object; the fields come back in writeToParcel's order.
     */
    protected GameInfoData(Parcel in) {
        url = in.readString();
        gameId = in.readInt();
        fullscreen = in.readInt();
        type = in.readInt();
        name = in.readString();
        version = in.readInt();
        // Booleans travel as one byte each: 1 is written for true, and any nonzero byte reads back
        // as true.
        showToolbar = in.readByte() != 0;
        embedded = in.readByte() != 0;
        hallVersion = in.readInt();
        targetGameId = in.readInt();
        targetLandscape = in.readInt();
        gameKey = in.readString();
        status = in.readInt();
        landscape = in.readInt();
        hGame = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(gameId);
        dest.writeInt(fullscreen);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(version);
        dest.writeByte((byte) (showToolbar ? 1 : 0));
        dest.writeByte((byte) (embedded ? 1 : 0));
        dest.writeInt(hallVersion);
        dest.writeInt(targetGameId);
        dest.writeInt(targetLandscape);
        dest.writeString(gameKey);
        dest.writeInt(status);
        dest.writeInt(landscape);
        dest.writeInt(hGame);
    }

    /**
     * 0, because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field named CREATOR; getParcelableExtra in
     * MyGameWebViewActivity uses it to rebuild the object.
     */
    public static final Creator<GameInfoData> CREATOR = new Creator<GameInfoData>() {
        @Override
        public GameInfoData createFromParcel(Parcel in) {
            return new GameInfoData(in);
        }

        @Override
        public GameInfoData[] newArray(int size) {
            return new GameInfoData[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setFullscreen(int fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setHallVersion(int hallVersion) {
        this.hallVersion = hallVersion;
    }

    public void setTargetGameId(int targetGameId) {
        this.targetGameId = targetGameId;
    }

    public void setTargetLandscape(int targetLandscape) {
        this.targetLandscape = targetLandscape;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A nonzero value sends MyGameWebViewActivity to sensor landscape, and 0 sends it to portrait.
     */
    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public void setHGame(int hGame) {
        this.hGame = hGame;
    }

    /**
     * 0: the page is the index.html of the unpacked zip; 1: an H game's page, loaded from its URL
     * behind a fixed-time splash.
     */
    public int getSplashMode() {
        // Returns hGame as stored, so values other than 0 and 1 pass through unchanged.
        return hGame;
    }

    /** Folder of the unpacked zip: the game's key ("game_3"), else the name the hall is given ("game_0"). */
    public String getGameDir() {
        // gameKey wins whenever it is set; without it, name is the folder, so a hall needs its
        // name set.
        return gameKey != null ? gameKey : name;
    }

    /** Version folder: the hall's stored version for the hall, the version asked for a game. */
    public int getVersionCode() {
        // Decided by gameId alone: gameId 0 reads hallVersion even when version is set.
        return gameId == 0 ? hallVersion : version;
    }

    public boolean isCloseHidden() {
        return embedded;
    }

    public int getTargetGameId() {
        return targetGameId;
    }

    /** Version the target game is started at: its first one; 0 when there is no target. */
    public int getTargetVersion() {
        // Any nonzero targetGameId, such as 7, gives 1; a targetGameId of 0 gives 0.
        return targetGameId != 0 ? 1 : 0;
    }
}
