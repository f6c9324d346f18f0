/*
 * Wraps a cards binding whose root view is a MaterialCardView, so a RecyclerView item can reach
 * the binding's views.
 */
package ad.surfaces;

import androidx.recyclerview.widget.RecyclerView;

import homepage.AdDetailCardsBinding;

import com.google.android.material.card.MaterialCardView;

public final class BindingCardHolder extends RecyclerView.ViewHolder {
    public final AdDetailCardsBinding binding;

    public BindingCardHolder(AdDetailCardsBinding adDetailCardsBinding) {
        // If the binding's root is any other view type, this cast throws ClassCastException.
        super((MaterialCardView) adDetailCardsBinding.rootView);
        this.binding = adDetailCardsBinding;
    }
}
