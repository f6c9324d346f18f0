/*
 * Collects the video player controls' views from a given root so callers reach them as fields.
 * bind looks up controls_root first and gallery_counter second, and passes both, with the root
 * itself, to the constructor.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.core.R;

/**
 * Binding of the video player's own controls, which replace the player's built-in ones.
 */
public final class YoutubePlayerControlsBinding implements ViewBinding {
    public final View rootView;
    public final View controlsRoot;
    public final TextView galleryCounter;

    public YoutubePlayerControlsBinding(View rootView, View controlsRoot, TextView galleryCounter) {
        this.rootView = rootView;
        this.controlsRoot = controlsRoot;
        this.galleryCounter = galleryCounter;
    }

    /**
     * Both children are required; the first one missing is named in the NullPointerException.
     */
    public static YoutubePlayerControlsBinding bind(View rootView) {
        // id tracks the id last looked up, so the exception names the child that is missing: when
        // controls_root is absent, gallery_counter is never looked up.
        int id = R.id.controls_root;
        View controlsRoot = ViewBindings.findChildViewById(rootView, id);
        if (controlsRoot != null) {
            id = R.id.gallery_counter;
            TextView galleryCounter = ViewBindings.findChildViewById(rootView, id);
            if (galleryCounter != null) {
                return new YoutubePlayerControlsBinding(rootView, controlsRoot, galleryCounter);
            }
        }
        // Reached when either lookup returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
