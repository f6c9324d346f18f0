package homepage;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.media.image.ImageGalleryView;

import ui.gallery.ImageCarousel;

/**
 * The root is the ImageCarousel, which is distinct from galleryView. rowBinding nests a
 * CheckableRowBinding whose root is separate from this one.
 */
public final class GalleryBinding implements ViewBinding {
    public final ImageCarousel rootView;
    public final ImageGalleryView galleryView;
    public final MaterialButton actionButton;
    public final CheckableRowBinding rowBinding;

    public GalleryBinding(ImageCarousel rootView, ImageGalleryView galleryView,
                          MaterialButton actionButton, CheckableRowBinding rowBinding) {
        this.rootView = rootView;
        this.galleryView = galleryView;
        this.actionButton = actionButton;
        this.rowBinding = rowBinding;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
