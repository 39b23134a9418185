/* Plain stand-in for the Pangle ad SDK (closed, not served): an ad request and its builder. */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private final String codeId;
    private final int adCount;
    private final float expressWidth;
    private final float expressHeight;
    private final String rewardName;
    private final int rewardAmount;

    private AdSlot(Builder b) {
        this.codeId = b.codeId;
        this.adCount = b.adCount;
        this.expressWidth = b.expressWidth;
        this.expressHeight = b.expressHeight;
        this.rewardName = b.rewardName;
        this.rewardAmount = b.rewardAmount;
    }

    String getCodeId() {
        return codeId;
    }

    /** Number of ads asked for, kept between 1 and 3 as the feed slots allow. */
    int getAdCount() {
        return Math.max(1, Math.min(3, adCount));
    }

    float getExpressWidth() {
        return expressWidth;
    }

    float getExpressHeight() {
        return expressHeight;
    }

    String getRewardName() {
        return rewardName;
    }

    int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Deep link support, the user id and the orientation are dropped here, while the SDK sends
         * them with the request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Wanted size of an express ad view in dp; a height of 0 lets the ad pick it. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
