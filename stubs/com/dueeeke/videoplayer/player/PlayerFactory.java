// Stand-in for the dueeeke video player (DKPlayer 3.x, com.dueeeke.videoplayer), which no registry here serves:
// makes the player a VideoView plays through.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
