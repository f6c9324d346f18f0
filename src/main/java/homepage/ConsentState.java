/*
 * Keeps the discounted price block's views in final fields set by the constructor: the
 * DiscountedPriceView root and its two placeholder text views.
 */
package homepage;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import it.mivenia.android.widget.AppPlaceholderTextView;
import it.mivenia.android.widget.DiscountedPriceView;

/**
 * Binding of the discounted price block: the discounted price and the struck-through start price.
 */
public final class ConsentState implements ViewBinding {
    public final DiscountedPriceView rootView;
    public final AppPlaceholderTextView discountPriceView;
    public final AppPlaceholderTextView startPriceView;

    /**
     * Both text parameters are AppPlaceholderTextView, so only their order in the call tells the
     * discounted price from the start price.
     */
    public ConsentState(DiscountedPriceView rootView, AppPlaceholderTextView discountPriceView,
                        AppPlaceholderTextView startPriceView) {
        this.rootView = rootView;
        this.discountPriceView = discountPriceView;
        this.startPriceView = startPriceView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
