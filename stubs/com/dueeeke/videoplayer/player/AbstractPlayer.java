// Stand-in for the dueeeke video player (DKPlayer 3.x, com.dueeeke.videoplayer), which no registry here serves:
// a player that keeps its data source and play state; it decodes nothing.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
    private String dataSource;
    private boolean playing;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
        dataSource = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
