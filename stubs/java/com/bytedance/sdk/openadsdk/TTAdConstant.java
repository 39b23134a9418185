/* Plain stand-in for the Pangle ad SDK (closed, not served): the constants the app reads. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    /** Portrait video orientation for AdSlot.Builder.setOrientation. */
    public static final int VERTICAL = 1;

    /** Interaction type of an ad that downloads an app (the app also compares with the literal 4). */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    /** Scene a reward video is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
