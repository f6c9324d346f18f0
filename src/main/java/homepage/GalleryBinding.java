/*
 * Serves two layouts with one class. The first constructor fills the carousel-rooted fields
 * (rootView, galleryView, actionButton, rowBinding) and sets the frame-rooted ones to null, and
 * the second does the reverse. getRoot picks whichever root is set.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.media.gallery.GalleryView;
import it.mivenia.android.media.image.ImageGalleryView;

import ui.gallery.ImageCarousel;

public final class GalleryBinding implements ViewBinding {
    public final ImageCarousel rootView;
    public final ImageGalleryView galleryView;
    public final MaterialButton actionButton;
    /**
     * Nested checkable-row binding, null when the frame constructor built this object.
     */
    public final CheckableRowBinding rowBinding;

    public GalleryBinding(ImageCarousel rootView, ImageGalleryView galleryView,
                          MaterialButton actionButton, CheckableRowBinding rowBinding) {
        this.rootView = rootView;
        this.galleryView = galleryView;
        this.actionButton = actionButton;
        this.rowBinding = rowBinding;
        this.frame = null;
        this.image = null;
        this.counter = null;
        this.gallery = null;
    }

    /** The root, image, page counter and pager of a gallery screen (GalleryFragment's layout). */
    public final FrameLayout frame;
    public final ImageView image;
    public final TextView counter;
    public final GalleryView gallery;

    public GalleryBinding(FrameLayout frame, ImageView image, TextView counter, GalleryView gallery) {
        this.rootView = null;
        this.galleryView = null;
        this.actionButton = null;
        this.rowBinding = null;
        this.frame = frame;
        this.image = image;
        this.counter = counter;
        this.gallery = gallery;
    }

    @Override
    public View getRoot() {
        // For example, a binding from the frame constructor has rootView null, so this returns
        // frame, while one from the carousel constructor returns the carousel. If the chosen root
        // was passed as null, the result is null.
        return rootView != null ? rootView : frame;
    }
}
