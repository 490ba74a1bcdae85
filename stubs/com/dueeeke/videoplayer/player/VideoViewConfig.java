// Stand-in for the dueeeke video player (DKPlayer 3.x, com.dueeeke.videoplayer), which no registry here serves:
// the app-wide player settings, made by its builder.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final boolean mIsEnableLog;
    public final boolean mPlayOnMobileNetwork;
    public final PlayerFactory mPlayerFactory;

    /**
     * An unset player factory stays null here, while the library's config falls back to its
     * Android MediaPlayer factory.
     */
    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.logEnabled;
        mPlayOnMobileNetwork = builder.playOnMobileNetwork;
        mPlayerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean playOnMobileNetwork;
        private PlayerFactory playerFactory;

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder setPlayOnMobileNetwork(boolean play) {
            playOnMobileNetwork = play;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
