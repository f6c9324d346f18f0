package it.mivenia.android.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.common.R;

/**
 * Binding of a still map image (layout item_image): the image view that shows it.
 */
public final class FragmentMapImageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView imageView;

    public FragmentMapImageBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * The image view is required; a missing one is named in the NullPointerException.
     */
    public static FragmentMapImageBinding bind(View rootView) {
        int id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            return new FragmentMapImageBinding((FrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
