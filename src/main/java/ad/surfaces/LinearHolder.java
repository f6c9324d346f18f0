/*
 * Holds a LinearLayout as a RecyclerView item and keeps it both as the item view and as a typed
 * field.
 */
package ad.surfaces;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layout;

    public LinearHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.layout = linearLayout;
    }
}
