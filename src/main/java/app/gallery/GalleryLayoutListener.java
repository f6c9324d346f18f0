/*
 * One-shot layout listener: at the first layout change it hears, it unregisters itself from the
 * view that fired and moves the gallery to the stored position.
 */
package app.gallery;

import android.view.View;

import it.mivenia.android.media.gallery.GalleryView;

public final class GalleryLayoutListener implements View.OnLayoutChangeListener {

    public final int kind;

    public final GalleryView view;

    public final int position;

    public GalleryLayoutListener(GalleryView view, int position, int n) {
        this.kind = n;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onLayoutChange(View view, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Kind 0 jumps the pager to position without animation; any other kind scrolls the photo
        // list to it instead.
        switch (this.kind) {
            case 0: {
                // Removing the listener first stops later layouts from repeating the jump.
                view.removeOnLayoutChangeListener(this);
                this.view.getBinding$core_release().galleryPager.setCurrentItem(this.position, false);
                break;
            }
            default: {
                view.removeOnLayoutChangeListener(this);
                this.view.getBinding$core_release().galleryPhotoList.scrollToPosition(this.position);
            }
        }

    }

}
