/*
 * Holds the three views of the video gallery screen: the FrameLayout root, the toolbar and the
 * VideoGalleryView. It has no lookup of its own: the constructor stores views that the caller has
 * already found, and getRoot returns the stored root.
 */
package it.mivenia.android.core.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.media.video.VideoGalleryView;

/**
 * Binding of fragment_ad_video_gallery: the toolbar over the video gallery. GalleryBinder looks
 * the views up.
 */
public final class FragmentAdVideoGalleryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialToolbar toolbar;
    public final VideoGalleryView videoGallery;

    /**
     * The fields are public and final, so each is set once here and read directly by callers.
     */
    public FragmentAdVideoGalleryBinding(FrameLayout rootView, MaterialToolbar toolbar, VideoGalleryView videoGallery) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.videoGallery = videoGallery;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
