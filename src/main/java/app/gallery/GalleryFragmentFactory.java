/*
 * Builds a GalleryFragment and fills its arguments bundle from an ImageGalleryState under five
 * fixed keys. Items are always copied into a new list. Thumbnails and image labels are copied only
 * when the state is not full, and are stored as null otherwise.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Pair;

import app.gallery2.ImageGalleryState;
import androidx.core.os.BundleKt;

public final class GalleryFragmentFactory {

    public static final GalleryFragment newInstance(ImageGalleryState state) {
        ArrayList args1 = null;
        GalleryFragment fragment = new GalleryFragment();
        Collection items = (Collection) state.items;
        Pair itemsPair = new Pair<>("items_args", new ArrayList(items));
        boolean isFull = state.isFull;
        ArrayList args2 = null;
        if (!isFull) {
            Collection thumbs = (Collection) state.thumbs;
            // Without thumbnails the items themselves are used.
            Collection collection = thumbs.isEmpty() ? items : thumbs;
            args2 = new ArrayList(collection);
        }

        Pair thumbsPair = new Pair<>("thumbs_args", args2);
        if (!isFull) {
            args1 = new ArrayList((Collection) state.imageLabels);
        }

        Pair[] pairs = new Pair[5];
        pairs[0] = itemsPair;
        pairs[1] = thumbsPair;
        pairs[2] = new Pair<>("image_labels_args", args1);
        // The start position key is fed from state.count and the item type key from state.index,
        // so the keys pair with these fields exactly as written here.
        Integer startPosition = state.count;
        pairs[3] = new Pair<>("start_position_args", startPosition);
        Integer itemType = state.index;
        pairs[4] = new Pair<>("item_type_args", itemType);
        fragment.setArguments(BundleKt.bundleOf(pairs));
        return fragment;
    }
}
