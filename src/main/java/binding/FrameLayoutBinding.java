/*
 * Binds an inflated view hierarchy into a holder that keeps a root view, one required child as the
 * content view, and an int viewType that tells getRoot which type to cast the root to. Each static
 * factory finds its child with ListingHelper.findViewByIdDeep and casts the root to the expected
 * type, so a wrong root throws ClassCastException. A missing child throws NullPointerException
 * whose message ends with the resource name of the missing ID. inflate differs from the bind
 * methods: it first inflates a layout into the parent and then binds the parent itself as root.
 */
package binding;

import metadata.UiEvent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.device.ListingHelper;
import app.detail.toolbar.DetailToolbarActionView;
import app.detail.toolbar.DetailToolbarView;
import app.filters.widget.RadioGroupView;
import app.filters.widget.StepperItemView;
import app.filters.widget.SwitchItemView;
import ui.view.ActionButtonView;

import homepage.CheckableRowBinding;

import it.mivenia.android.R;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView;
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView;
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView;

public final class FrameLayoutBinding implements UiEvent {
    /**
     * Selects the cast in getRoot; the factories shown produce 2, 4, 16 and 17, and the
     * constructors store whatever value they are given.
     */
    public final int viewType;
    public final View contentView;
    public final View rootView;

    /**
     * Inflates ad_detail_media_section into [parent], the ad detail's AdDetailMediaSectionView
     * (viewType 2): its media_items row, which holds one view per media item, is the content view.
     */
    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked before inflating because the parent is both the inflate target and the bound
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the layout's views to the
        // parent, which is why the lookup below searches the parent.
        inflater.inflate(R.layout.ad_detail_media_section, parent);
        LinearLayout mediaItems = (LinearLayout) ListingHelper.findViewByIdDeep(parent, R.id.media_items);
        if (mediaItems != null) {
            // The parent must itself be an AdDetailMediaSectionView, otherwise this cast throws
            // ClassCastException after the layout has already been inflated into it.
            return new FrameLayoutBinding((AdDetailMediaSectionView) parent, mediaItems, 2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.media_items)));
    }

    /**
     * Binds a FrameLayout root whose required login_signup_link button becomes the content view,
     * giving viewType 16.
     */
    public static FrameLayoutBinding bindFrameLayout(View view) {
        MaterialButton materialButton = (MaterialButton) ListingHelper.findViewByIdDeep(view, R.id.login_signup_link);
        if (materialButton != null) {
            return new FrameLayoutBinding((FrameLayout) view, materialButton, 16);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.login_signup_link)));
    }

    /**
     * Binds a LinearLayout root whose required reset button becomes the content view, giving
     * viewType 17.
     */
    public static FrameLayoutBinding bindLinearLayout(View view) {
        MaterialButton materialButton = (MaterialButton) ListingHelper.findViewByIdDeep(view, R.id.reset);
        if (materialButton != null) {
            return new FrameLayoutBinding((LinearLayout) view, materialButton, 17);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reset)));
    }

    /**
     * Binds an image item of the ad gallery grid: a ConstraintLayout root holding the image_view
     * image. A missing image throws NullPointerException naming the resource, and any other root
     * type throws ClassCastException. The result has viewType 4.
     */
    public static FrameLayoutBinding bind(View view) {
        ImageView imageView = (ImageView) ListingHelper.findViewByIdDeep(view, R.id.image_view);
        if (imageView != null) {
            return new FrameLayoutBinding((ConstraintLayout) view, imageView, 4);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image_view)));
    }

    @Override // metadata.UiEvent
    public final View getRoot() {
        // For example, a binding from bindLinearLayout has viewType 17, so the root is cast to
        // LinearLayout. A root that does not match its type throws ClassCastException here. Types
        // outside 0 to 19 return the root without a cast.
        switch (this.viewType) {
            case 0:
                return (CheckedTextView) this.rootView;
            case 1:
                return (ActionButtonView) this.rootView;
            case 2:
                return (AdDetailMediaSectionView) this.rootView;
            case 3:
                return (AdDetailSummaryPricesView) this.rootView;
            case 4:
                return (ConstraintLayout) this.rootView;
            case 5:
                return (DetailToolbarView) this.rootView;
            case 6:
                return (DetailToolbarActionView) this.rootView;
            case 7:
                return (AdDetailFeaturesTagsView) this.rootView;
            case 8:
                return (RadioGroupView) this.rootView;
            case 9:
                return (StepperItemView) this.rootView;
            case 10:
                return (SwitchItemView) this.rootView;
            case 11:
                return (RelativeLayout) this.rootView;
            case 12:
                return (RelativeLayout) this.rootView;
            case 13:
                return (ConstraintLayout) this.rootView;
            case 14:
                return (ImageView) this.rootView;
            case 15:
                return (ConstraintLayout) this.rootView;
            case 16:
                return (FrameLayout) this.rootView;
            case 17:
                return (LinearLayout) this.rootView;
            case 18:
                return (FrameLayout) this.rootView;
            case 19:
                return (ConstraintLayout) this.rootView;
            default:
                return this.rootView;
        }
    }

    public FrameLayoutBinding(ViewGroup viewGroup, CheckableRowBinding checkableRowBinding, View view, int i) {
        this.viewType = i;
        this.rootView = viewGroup;
        this.contentView = view;
    }

    /**
     * No check ties the root's class to the viewType, so a mismatch only shows when getRoot casts.
     */
    public FrameLayoutBinding(View view, View view2, int i) {
        this.viewType = i;
        this.rootView = view;
        this.contentView = view2;
    }
}
