// Stands in for com.dueeeke.videoplayer.player.VideoView of the dueeeke video player (not served by any
// reachable registry). The app declares one but never makes it; this view plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
    }
}
