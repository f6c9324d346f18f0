/*
 * Wraps a card item binding's root view and sets a click listener on it, built from this holder,
 * through which the stored onClick callback can be reached.
 */
package obnevan;

import androidx.recyclerview.widget.RecyclerView;

import homepage.CardItemBinding;

import kotlin.jvm.functions.Function0;

public final class ClickableViewHolder extends RecyclerView.ViewHolder {

    public final Function0 onClick;

    public ClickableViewHolder(CardItemBinding binding, Function0 onClick) {
        super(binding.getRoot());
        this.onClick = onClick;
        binding.getRoot().setOnClickListener(new ClickHandler(this, 1));
    }
}
