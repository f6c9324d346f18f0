/*
 * Holds the views of a detail card in two shapes, each built by its own constructor: one rooted at
 * a ConstraintLayout and one rooted at a MaterialCardView. The constructor sets kind, and getRoot
 * uses it to pick which stored view is the root. Where the two constructors pass different widget
 * classes, the field is typed as View or ViewGroup so that one set of fields serves both shapes,
 * and callers cast it back to the type their constructor received.
 */
package homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.utils.NestedScrollableHost;
import it.mivenia.android.widget.AnimatedCheckBoxButton;
import it.mivenia.android.widget.DiscountedPriceView;
import it.mivenia.android.widget.GalleryCounterView;

public final class AdDetailBinding implements ViewBinding {
    /**
     * Set only by the constructors, 1 for the ConstraintLayout shape and 0 for the card shape, and
     * read by getRoot.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;
    public final MaterialButton actionButton;
    public final Group group;
    /**
     * Declared as View because one constructor passes a Group here and the other an
     * AdDetailInfoView.
     */
    public final View infoView;
    public final ImageView photoView;
    public final MaterialCardView card;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewGroup galleryContainer;
    public final TextView priceView;
    public final TextView counterView;
    public final TextView addressView;
    public final TextView dateView;
    public final View discountView;
    public final View galleryView;
    public final View nestedHost;
    public final View checkBox;

    /**
     * Builds the ConstraintLayout-rooted shape with kind 1. Every argument is stored as is, with
     * no null check, and the root returned later is rootLayout.
     */
    public AdDetailBinding(ConstraintLayout rootLayout, MaterialButton actionButton, Group group,
                               Group infoView, ImageView photoView, MaterialCardView card, TextView titleView,
                               TextView subtitleView, FrameLayout galleryContainer, TextView priceView,
                               TextView counterView, TextView addressView, TextView dateView,
                               TextView discountView, TextView galleryView, TextView nestedHost,
                               TextView checkBox) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.group = group;
        this.infoView = infoView;
        this.photoView = photoView;
        this.card = card;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.galleryContainer = galleryContainer;
        this.priceView = priceView;
        this.counterView = counterView;
        this.addressView = addressView;
        this.dateView = dateView;
        this.discountView = discountView;
        this.galleryView = galleryView;
        this.nestedHost = nestedHost;
        this.checkBox = checkBox;
    }

    /**
     * Builds the card-rooted shape with kind 0. Its parameters come in a different order from the
     * other constructor, so match arguments by name, not position. rootLayout is still stored, but
     * getRoot returns card instead.
     */
    public AdDetailBinding(MaterialCardView card, AdDetailInfoView infoView,
                               MaterialButton actionButton, TextView titleView,
                               DiscountedPriceView galleryContainer, TextView subtitleView, TextView priceView,
                               GalleryCounterView discountView, RecyclerView galleryView,
                               NestedScrollableHost nestedHost, Group group,
                               ConstraintLayout rootLayout, TextView counterView, TextView addressView,
                               AnimatedCheckBoxButton checkBox, ImageView photoView,
                               TextView dateView) {
        this.kind = 0;

        this.card = card;
        this.infoView = infoView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.galleryContainer = galleryContainer;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.discountView = discountView;
        this.galleryView = galleryView;
        this.nestedHost = nestedHost;
        this.group = group;
        this.rootLayout = rootLayout;
        this.counterView = counterView;
        this.addressView = addressView;
        this.checkBox = checkBox;
        this.photoView = photoView;
        this.dateView = dateView;
    }

    @Override
    public View getRoot() {
        // Kind 0 returns the card, and 1 or any other value falls back to rootLayout, so a kind-1
        // binding never returns the card even though one was stored.
        switch (kind) {
            case 0:
                return card;
            default:
                return rootLayout;
        }
    }
}
