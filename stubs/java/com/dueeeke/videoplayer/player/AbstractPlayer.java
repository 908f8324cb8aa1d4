// Stands in for com.dueeeke.videoplayer.player.AbstractPlayer of the dueeeke video player (not served by
// any reachable registry): the engine a VideoView plays with.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
