package homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import it.mivenia.android.R;
import it.mivenia.android.media.gallery.GalleryView;

/**
 * Binding of gallery_view: the items counter, the pager of the items and the thumbnail strip, all
 * children of the GalleryView that inflates them.
 */
public final class GalleryViewBinding implements ViewBinding {
    public final GalleryView rootView;
    public final TextView galleryItemsCounter;
    public final ViewPager2 galleryPager;
    public final RecyclerView galleryPhotoList;
    /** A dim view (black_overlay) over the whole gallery, hidden until a zoom animation shows it. */
    public final View overlay;

    public GalleryViewBinding(GalleryView rootView, TextView galleryItemsCounter,
                              ViewPager2 galleryPager, RecyclerView galleryPhotoList) {
        this.rootView = rootView;
        this.galleryItemsCounter = galleryItemsCounter;
        this.galleryPager = galleryPager;
        this.galleryPhotoList = galleryPhotoList;
        this.overlay = new View(rootView.getContext());
        overlay.setBackgroundResource(R.color.black_overlay);
        overlay.setVisibility(View.GONE);
        rootView.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The pager of the items, as the gallery's callers name it. */
    public ViewPager2 getPager() {
        return galleryPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
