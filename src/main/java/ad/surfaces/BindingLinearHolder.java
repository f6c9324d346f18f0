/*
 * Wraps a cards binding whose root view is a LinearLayout, so a RecyclerView item can reach the
 * binding's views.
 */
package ad.surfaces;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import homepage.AdDetailCardsBinding;

public final class BindingLinearHolder extends RecyclerView.ViewHolder {
    public final AdDetailCardsBinding binding;

    public BindingLinearHolder(AdDetailCardsBinding adDetailCardsBinding) {
        // This holder and BindingCardHolder take the same binding class, so use the one whose cast
        // matches the root.
        super((LinearLayout) adDetailCardsBinding.rootView);
        this.binding = adDetailCardsBinding;
    }
}
