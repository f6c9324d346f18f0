/*
 * Recycler view holder that keeps its ImageAdapter and FrameLayoutBinding and uses the binding's
 * root as its item view.
 */
package app.ui.list;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.FrameLayoutBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageAdapter host;
    public final FrameLayoutBinding binding;

    public ItemViewHolder(ImageAdapter host, FrameLayoutBinding binding) {
        // Throws ClassCastException if the root is not a RelativeLayout.
        super((RelativeLayout) binding.rootView);
        this.host = host;
        this.binding = binding;
    }
}
