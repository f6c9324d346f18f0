package binding;

import app.search.SwitchItemView;

import ad.detail.presenter2.AdCarouselView;

import metadata.UiEvent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.R;
import it.mivenia.android.ad.collection.presentation.BlockDescendantsConstraintLayout;
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker;
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView;
import it.mivenia.android.profile.widget.LoginView;
import it.mivenia.android.widget.ImmoCheckBox;
import it.mivenia.android.widget.LoadingButton;
import it.mivenia.android.widget.bubble.BubbleSeekBar;
import it.mivenia.android.widget.distancebar.DistanceBar;

import app.device.ListingHelper;
import app.filters.widget.BubbleSelectorView;
import app.filters.widget.FilterValueView;

import homepage.CheckableRowBinding;

import ui.date.DateRowView;
import mediaview.MediaItemView;
import adreport.AdReportErrorView;

/**
 * Shared binding for many layouts, keyed by viewType. rootView is always a ViewGroup, while
 * primaryView and contentView are untyped, so callers must cast them.
 */
public final class MultiViewBinding implements UiEvent {
    public final int viewType;
    public final Object contentView;
    public final Object primaryView;
    public final ViewGroup rootView;

    /**
     * Checks login_signup_link before privacy, so the exception names the first missing ID. With
     * both views missing, it reports login_signup_link. The result has viewType 8.
     */
    public static MultiViewBinding bindWithCheckBox(View view) {
        int i;
        MaterialButton materialButton = (MaterialButton) ListingHelper.findViewByIdDeep(view, R.id.login_signup_link);
        if (materialButton != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            ImmoCheckBox immoCheckBox = (ImmoCheckBox) ListingHelper.findViewByIdDeep(view, R.id.privacy);
            if (immoCheckBox != null) {
                return new MultiViewBinding(linearLayout, (Object) materialButton, (Object) immoCheckBox, 8);
            }
            i = R.id.privacy;
        } else {
            i = R.id.login_signup_link;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Checks spa_profile_add_button before spa_profile_add_text, and the first one missing is
     * named in the thrown exception. The result has viewType 15 and a LinearLayout root.
     */
    public static MultiViewBinding bindWithTextView(View view) {
        int i;
        MaterialButton materialButton = (MaterialButton) ListingHelper.findViewByIdDeep(view, R.id.spa_profile_add_button);
        if (materialButton != null) {
            TextView textView = (TextView) ListingHelper.findViewByIdDeep(view, R.id.spa_profile_add_text);
            if (textView != null) {
                return new MultiViewBinding((LinearLayout) view, (Object) materialButton, (Object) textView, 15);
            }
            i = R.id.spa_profile_add_text;
        } else {
            i = R.id.spa_profile_add_button;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates view_error_type_picker into [parent], an AdErrorTypePicker (viewType 6): its
     * radio_group, the group of the error type buttons, is the content view and its error_message
     * text the primary view.
     */
    public static MultiViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_error_type_picker, parent);
        int i = R.id.radio_group;
        RadioGroup radioGroup = (RadioGroup) ListingHelper.findViewByIdDeep(parent, i);
        if (radioGroup != null) {
            i = R.id.error_message;
            TextView errorMessage = (TextView) ListingHelper.findViewByIdDeep(parent, i);
            if (errorMessage != null) {
                return new MultiViewBinding((AdErrorTypePicker) parent, errorMessage, radioGroup, 6);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(i)));
    }

    /**
     * The group of the error type buttons of an AdErrorTypePicker (viewType 6).
     */
    public final RadioGroup getRadioGroup() {
        return (RadioGroup) this.contentView;
    }

    /**
     * The error text under the error type buttons of an AdErrorTypePicker (viewType 6).
     */
    public final TextView getErrorMessage() {
        return (TextView) this.primaryView;
    }

    /**
     * Binds the ads carousel of the ad detail (viewType 5): its header row, detail_section_header,
     * as the primary view and its list, ad_list_recycler, as the content view. Checks the header
     * first, so the exception names the first missing ID; a root of another type throws
     * ClassCastException.
     */
    public static MultiViewBinding bind(View view) {
        if (view instanceof SwitchItemView) {
            return bindSwitchRow((SwitchItemView) view);
        }
        if (ListingHelper.findViewByIdDeep(view, R.id.costs_info) != null) {
            return bindCosts((ViewGroup) view);
        }
        int i = R.id.detail_section_header;
        View header = ListingHelper.findViewByIdDeep(view, i);
        if (header != null) {
            i = R.id.ad_list_recycler;
            RecyclerView list = (RecyclerView) ListingHelper.findViewByIdDeep(view, i);
            if (list != null) {
                return new MultiViewBinding((AdCarouselView) view, new CheckableRowBinding(header, 0), list, 5);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Binds the costs section of the ad detail (viewType 24), inflated from view_costs: its
     * details, costs_details, as the primary view and its information, costs_info, as the content
     * view that CostsView reads as its secondary view.
     */
    private static MultiViewBinding bindCosts(ViewGroup view) {
        View details = ListingHelper.findViewByIdDeep(view, R.id.costs_details);
        if (details == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.costs_details)));
        }
        return new MultiViewBinding(view, details, ListingHelper.findViewByIdDeep(view, R.id.costs_info), 24);
    }

    /**
     * Binds the switch row of a SwitchItemView (viewType 16), inflated from switch_list_item_view:
     * its icon, image, as the primary view and its switch, filter_switch, as the content view.
     * Checks the icon first, so the exception names the first missing ID.
     */
    private static MultiViewBinding bindSwitchRow(SwitchItemView view) {
        int i = R.id.image;
        View icon = ListingHelper.findViewByIdDeep(view, i);
        if (icon != null) {
            i = R.id.filter_switch;
            View switchView = ListingHelper.findViewByIdDeep(view, i);
            if (switchView != null) {
                return new MultiViewBinding(view, icon, switchView, 16);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The second view of the binding, the content view: the switch of a switch row (viewType 16).
     */
    public final Object getSecondaryView() {
        return this.contentView;
    }

    @Override // metadata.UiEvent
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                return (FrameLayout) this.rootView;
            case 1:
                return (LinearLayout) this.rootView;
            case 2:
                return (DateRowView) this.rootView;
            case 3:
                return (MediaItemView) this.rootView;
            case 4:
                return (AdReportErrorView) this.rootView;
            case 5:
                return (AdCarouselView) this.rootView;
            case 6:
                return (AdErrorTypePicker) this.rootView;
            case 7:
                return (BubbleSeekBar) this.rootView;
            case 8:
                return (LinearLayout) this.rootView;
            case 9:
                return (AdDetailSummaryView) this.rootView;
            case 10:
                return (DistanceBar) this.rootView;
            case 11:
                return (ConstraintLayout) this.rootView;
            case 12:
                return (BubbleSelectorView) this.rootView;
            case 13:
                // This is the only case that returns primaryView instead of rootView.
                return (LinearLayout) this.primaryView;
            case 14:
                return (RelativeLayout) this.rootView;
            case 15:
                return (LinearLayout) this.rootView;
            case 16:
                return (SwitchItemView) this.rootView;
            case 17:
                return (LinearLayout) this.rootView;
            case 18:
                return (LoadingButton) this.rootView;
            case 19:
                return (LoginView) this.rootView;
            case 20:
                return (FrameLayout) this.rootView;
            case 21:
                return (FilterValueView) this.rootView;
            case 22:
                return (BlockDescendantsConstraintLayout) this.rootView;
            case 24:
                return this.rootView;
            // Type 23, every type above 24, and any negative type, is cast to AppBarLayout, so other
            // roots throw ClassCastException.
            default:
                return (AppBarLayout) this.rootView;
        }
    }

    /**
     * The second text view argument is dropped; contentView holds the third one.
     */
    public MultiViewBinding(FilterValueView filterValueView, TextView textView, TextView textView2, TextView textView3) {
        this.viewType = 21;
        this.rootView = filterValueView;
        this.primaryView = textView;
        this.contentView = textView3;
    }

    /**
     * The CheckableRowBinding argument is not stored.
     */
    public MultiViewBinding(BubbleSelectorView bubbleSelectorView, CheckableRowBinding checkableRowBinding, TextView textView, BubbleSeekBar bubbleSeekBar) {
        this.viewType = 12;
        this.rootView = bubbleSelectorView;
        this.primaryView = textView;
        this.contentView = bubbleSeekBar;
    }

    // Here the root view returned by getRoot is the linear layout, not the frame layout.
    public MultiViewBinding(LinearLayout linearLayout, FrameLayout frameLayout, MaterialToolbar materialToolbar) {
        this.viewType = 13;
        this.primaryView = linearLayout;
        this.rootView = frameLayout;
        this.contentView = materialToolbar;
    }

    public MultiViewBinding(ViewGroup viewGroup, Object primary, Object content, int i) {
        this.viewType = i;
        this.rootView = viewGroup;
        this.primaryView = primary;
        this.contentView = content;
    }
}
