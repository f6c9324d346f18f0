/*
 * One binding class covers three unrelated layouts, told apart by kind: 0 for a search toolbar
 * with suggestions, 1 for a mortgage summary, and 2 for a message-thread row. A single private
 * constructor takes every field. The public kind-2 constructor and the two branches of bind each
 * fill only their own group of fields and pass null for the rest, so a caller must check kind
 * before reading a view. bind picks kind 1 or 0 from the runtime type of the root, and required
 * does each lookup, throwing when a view is absent.
 */
package homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import it.mivenia.android.R;
import mortgage.view.MortgageView;

/**
 * Serves three layouts: the search toolbar with its suggestions (kind 0, bound from the toolbar
 * search view), the mortgage summary of an ad (kind 1, bound from the mortgage view) and the row of
 * a thread's visit request (kind 2). Each kind sets its own views; the others stay null.
 */
public final class MessagingItemBinding implements ViewBinding {
    /**
     * Set to 0, 1 or 2 by the constructors and bind; it decides which of the three groups of view
     * fields below are non-null.
     */
    public final int kind;
    /**
     * Read through getRoot; for kind 2 it is the same object as rootLayout.
     */
    private final View root;

    /**
     * Kind 0 group: set only by bind when the root is not a MortgageView.
     */
    public final MaterialToolbar toolbar;
    public final ImageView icon;
    public final View iconDivider;
    public final View clearButton;
    public final View searchContainer;
    public final EditText searchInput;
    public final MaterialCardView suggestionCard;
    public final RecyclerView suggestionList;

    /**
     * Kind 1 group: set only by bind when the root is a MortgageView.
     */
    public final TextView amountValue;
    public final TextView depositLabel;
    public final TextView durationValue;
    public final TextView loanLabel;
    public final PieChart pieChart;
    public final TextView priceValue;
    public final TextView rateInfo;
    public final MaterialButton requestInfoButton;
    /**
     * The separator view is wrapped in a ViewBinding whose getRoot returns that view.
     */
    public final ViewBinding separator;

    /**
     * Kind 2 group: set only by the public constructor, which checks none of its arguments for
     * null.
     */
    public final ConstraintLayout rootLayout;
    public final MaterialCardView messageContainer;
    public final TextView tvEstateRef;
    public final TextView tvMessagingDate;
    public final TextView tvMessagingDetails;
    public final TextView tvMessagingNames;
    public final TextView tvMessagingReminder;
    public final FrameLayout dateContainer;
    public final TextView tvMessagingTime;
    public final TextView tvMessagingUnreadMessages;

    /** The row of a thread's visit request: kind 2. */
    public MessagingItemBinding(ConstraintLayout rootLayout, MaterialCardView messageContainer,
                                TextView tvEstateRef, TextView tvMessagingDate, TextView tvMessagingDetails,
                                TextView tvMessagingNames, TextView tvMessagingReminder,
                                FrameLayout dateContainer, TextView tvMessagingTime,
                                TextView tvMessagingUnreadMessages) {
        // rootLayout is passed twice: once as root for getRoot and once as the rootLayout field.
        // The seventeen nulls fill the eight kind 0 fields and the nine kind 1 fields.
        this(2, rootLayout, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
                rootLayout, messageContainer, tvEstateRef, tvMessagingDate, tvMessagingDetails,
                tvMessagingNames, tvMessagingReminder, dateContainer, tvMessagingTime,
                tvMessagingUnreadMessages);
    }

    private MessagingItemBinding(int kind, View root, MaterialToolbar toolbar, ImageView icon,
                                 View iconDivider, View clearButton, View searchContainer,
                                 EditText searchInput, MaterialCardView suggestionCard,
                                 RecyclerView suggestionList, TextView amountValue, TextView depositLabel,
                                 TextView durationValue, TextView loanLabel, PieChart pieChart,
                                 TextView priceValue, TextView rateInfo, MaterialButton requestInfoButton,
                                 ViewBinding separator, ConstraintLayout rootLayout,
                                 MaterialCardView messageContainer, TextView tvEstateRef,
                                 TextView tvMessagingDate, TextView tvMessagingDetails,
                                 TextView tvMessagingNames, TextView tvMessagingReminder,
                                 FrameLayout dateContainer, TextView tvMessagingTime,
                                 TextView tvMessagingUnreadMessages) {
        this.kind = kind;
        this.root = root;
        this.toolbar = toolbar;
        this.icon = icon;
        this.iconDivider = iconDivider;
        this.clearButton = clearButton;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.suggestionCard = suggestionCard;
        this.suggestionList = suggestionList;
        this.amountValue = amountValue;
        this.depositLabel = depositLabel;
        this.durationValue = durationValue;
        this.loanLabel = loanLabel;
        this.pieChart = pieChart;
        this.priceValue = priceValue;
        this.rateInfo = rateInfo;
        this.requestInfoButton = requestInfoButton;
        this.separator = separator;
        this.rootLayout = rootLayout;
        this.messageContainer = messageContainer;
        this.tvEstateRef = tvEstateRef;
        this.tvMessagingDate = tvMessagingDate;
        this.tvMessagingDetails = tvMessagingDetails;
        this.tvMessagingNames = tvMessagingNames;
        this.tvMessagingReminder = tvMessagingReminder;
        this.dateContainer = dateContainer;
        this.tvMessagingTime = tvMessagingTime;
        this.tvMessagingUnreadMessages = tvMessagingUnreadMessages;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Binds the views of the mortgage summary (kind 1) when [root] is the mortgage view, else those
     * of the search toolbar (kind 0). Every view is required: the first missing one throws, naming
     * its resource.
     */
    public static MessagingItemBinding bind(View root) {
        // A root that is a MortgageView, or any subclass of it, gives kind 1. Every other root is
        // treated as kind 0 and throws if the toolbar views are absent.
        if (root instanceof MortgageView) {
            // The separator is fetched first and held in a local so the lambda below can capture
            // it. The lambda implements ViewBinding's single getRoot method and returns this view.
            View separator = required(root, R.id.separator);
            // Java evaluates arguments left to right, so after the separator the views are
            // required in argument order, amount_value first; the first absent one throws before
            // the object is built.
            return new MessagingItemBinding(1, root, null, null, null, null, null, null, null, null,
                    required(root, R.id.amount_value), required(root, R.id.deposit_label),
                    required(root, R.id.duration_value), required(root, R.id.loan_label),
                    required(root, R.id.pie_chart), required(root, R.id.price_value),
                    required(root, R.id.rate_info), required(root, R.id.request_info_button),
                    () -> separator,
                    null, null, null, null, null, null, null, null, null, null);
        }
        // Kind 0 lookups run in argument order, toolbar first; the first absent one throws before
        // the object is built.
        return new MessagingItemBinding(0, root, required(root, R.id.toolbar), required(root, R.id.icon),
                required(root, R.id.icon_divider), required(root, R.id.clear_button),
                required(root, R.id.search_container), required(root, R.id.search_input),
                required(root, R.id.suggestion_card), required(root, R.id.suggestion_list),
                null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The cast to T is unchecked here. The real check happens at the call site, where T is
     * inferred from the constructor parameter, so a view of the wrong class fails there with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
