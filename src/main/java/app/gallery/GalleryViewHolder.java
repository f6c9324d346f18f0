/*
 * RecyclerView holder that keeps a FrameLayoutBinding. Its root view must be a ConstraintLayout,
 * since the constructor casts it and throws ClassCastException otherwise.
 */
package app.gallery;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.FrameLayoutBinding;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayoutBinding binding;

    public GalleryViewHolder(FrameLayoutBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
