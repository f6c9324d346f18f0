/*
 * Wraps one of three row layouts whose roots differ in type, storing the root as a ViewGroup along
 * with the kind that says which type it is, and getRoot casts it back. The short constructor fixes
 * kind 2 for a RowSearchView root. Child views sit in loosely typed fields, so callers cast them
 * to the widget they passed.
 */
package homepage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import it.mivenia.android.search.presentation.RowSearchView;
import it.mivenia.android.widget.LockableNestedScrollView;

public final class SearchRowBinding implements ViewBinding {
    public final int kind;

    public final ViewGroup container;
    public final TextView titleView;
    public final View iconView;
    public final View actionView;
    public final View separator;
    /**
     * Typed as Object, so it may hold a non-view; the short constructor stores a TextView here.
     */
    public final Object extra;
    public final View badge;

    public SearchRowBinding(ViewGroup container, TextView titleView, View iconView, View actionView,
                            View separator, Object extra, View badge, int kind) {
        this.kind = kind;
        this.container = container;
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.separator = separator;
        this.extra = extra;
        this.badge = badge;
    }

    // The root type depends on the layout this binding was created for.
    @Override
    public View getRoot() {
        // Kind 0 expects a LockableNestedScrollView, 1 a ConstraintLayout, and any other value a
        // RowSearchView. A container of another type throws ClassCastException here.
        switch (this.kind) {
            case 0:
                return (LockableNestedScrollView) container;
            case 1:
                return (ConstraintLayout) container;
            default:
                return (RowSearchView) container;
        }
    }

    public SearchRowBinding(RowSearchView container, TextView titleView, ImageView iconView, MaterialCardView actionView, ViewStub stub, TextView separator, TextView extra, TextView badge) {
        this((ViewGroup) container, titleView, (View) iconView, (View) actionView, (View) separator, (Object) extra, (View) badge, 2);
    }
}
