/*
 * Pairs a frame-layout root with a YouTubePlayerView. Both are stored as passed, with no lookup or
 * null check, and getRoot returns the frame layout.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoPlayerBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final YouTubePlayerView playerView;

    public VideoPlayerBinding(FrameLayout rootLayout, YouTubePlayerView playerView) {
        this.rootLayout = rootLayout;
        this.playerView = playerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
