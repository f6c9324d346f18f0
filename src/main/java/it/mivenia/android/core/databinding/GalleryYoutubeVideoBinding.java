/*
 * Binds the gallery video page's root to its single player view, so callers get the
 * YouTubePlayerView without a lookup of their own.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import it.mivenia.android.core.R;

/**
 * Binding of the gallery's video page: the player view.
 */
public final class GalleryYoutubeVideoBinding implements ViewBinding {
    public final View rootView;
    public final YouTubePlayerView playerView;

    public GalleryYoutubeVideoBinding(View rootView, YouTubePlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    public static GalleryYoutubeVideoBinding bind(View rootView) {
        // With one child there is no id variable to track, so a null result is reported right
        // away, naming R.id.player_view. The root is kept as a plain View, so no cast can fail.
        YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
        if (playerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.player_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new GalleryYoutubeVideoBinding(rootView, playerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
