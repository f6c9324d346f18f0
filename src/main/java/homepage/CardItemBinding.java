/*
 * Wraps a MaterialCardView. bind checks that the given view contains a child with id
 * thumbContainer, then uses the view itself as the card, and getRoot returns that card for every
 * kind.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import it.mivenia.android.R;

public final class CardItemBinding implements ViewBinding {
    public final int kind;

    public final MaterialCardView card;

    public CardItemBinding(MaterialCardView card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    public static CardItemBinding bind(View rootView) {
        // The thumbContainer frame is only checked for presence and not kept. Without it, bind
        // throws a NullPointerException naming the id's resource name.
        FrameLayout id = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.thumbContainer);
        if (id == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.thumbContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast fails with ClassCastException if rootView is not a MaterialCardView, even when
        // the thumb container was found.
        MaterialCardView cardView = (MaterialCardView) rootView;
        return (new CardItemBinding(cardView, 1));
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return this.card;
            default:
                return this.card;
        }
    }
}
