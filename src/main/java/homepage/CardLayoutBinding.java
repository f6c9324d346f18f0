/*
 * Binds the header, stubs and footer divider under a card view so the card's code can reach them
 * by field. bind looks up six ids with ListingHelper.findViewByIdDeep, each only after the
 * previous one was found, and passes the results to the private constructor, so bind is the only
 * way to build one. A shared id variable holds the id of the lookup in progress, and the exception
 * names that id when a lookup comes back null.
 */
package homepage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.device.ListingHelper;
import it.mivenia.android.R;

/**
 * Binding of the views that a CardLayout inflates into itself: the header (its text, the size
 * suffix and the info button), the stubs of the body and the footer, and the footer's divider.
 */
public final class CardLayoutBinding implements views.UiEvent {
    public final ViewGroup rootView;
    public final TextView textView;
    public final TextView textSuffixHeader;
    public final View headerInfo;
    public final ViewStub viewStub;
    public final ViewStub viewStubFooter;
    public final View dividerFooter;

    private CardLayoutBinding(ViewGroup rootView, TextView textView, TextView textSuffixHeader, View headerInfo,
            ViewStub viewStub, ViewStub viewStubFooter, View dividerFooter) {
        this.rootView = rootView;
        this.textView = textView;
        this.textSuffixHeader = textSuffixHeader;
        this.headerInfo = headerInfo;
        this.viewStub = viewStub;
        this.viewStubFooter = viewStubFooter;
        this.dividerFooter = dividerFooter;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds the card's views under {@code view}; a missing one is named in the exception. */
    public static CardLayoutBinding bind(View view) {
        // Example: if header_info is absent, id was set to R.id.header_info before its lookup, the
        // nested ifs fall through, and the throw names header_info after the title and suffix were
        // found.
        int id = R.id.header_title;
        // The cast runs before the null check. A null passes it, but a view of another type throws
        // ClassCastException instead of the missing-view exception.
        TextView textView = (TextView) ListingHelper.findViewByIdDeep(view, id);
        if (textView != null) {
            id = R.id.text_suffix_header;
            TextView textSuffixHeader = (TextView) ListingHelper.findViewByIdDeep(view, id);
            if (textSuffixHeader != null) {
                id = R.id.header_info;
                View headerInfo = ListingHelper.findViewByIdDeep(view, id);
                if (headerInfo != null) {
                    id = R.id.view_stub;
                    ViewStub viewStub = (ViewStub) ListingHelper.findViewByIdDeep(view, id);
                    if (viewStub != null) {
                        id = R.id.view_stub_footer;
                        ViewStub viewStubFooter = (ViewStub) ListingHelper.findViewByIdDeep(view, id);
                        if (viewStubFooter != null) {
                            id = R.id.divider_footer;
                            View dividerFooter = ListingHelper.findViewByIdDeep(view, id);
                            if (dividerFooter != null) {
                                return new CardLayoutBinding((ViewGroup) view, textView, textSuffixHeader, headerInfo,
                                        viewStub, viewStubFooter, dividerFooter);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
