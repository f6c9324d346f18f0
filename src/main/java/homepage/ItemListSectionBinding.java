package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ListingHelper;
import it.mivenia.android.R;

/**
 * Binding of layout item_list_section, the views of a HorizontalListView: the header row (its
 * title and "show all" action), the separator under it and the horizontal list.
 */
public final class ItemListSectionBinding implements views.UiEvent {

    /** The header row of the section. */
    public static final class Header {
        public final TextView titleView;
        public final TextView showAllView;

        Header(TextView titleView, TextView showAllView) {
            this.titleView = titleView;
            this.showAllView = showAllView;
        }
    }

    /** The line between the header and the list. */
    public static final class Divider {
        public final View separator;

        Divider(View separator) {
            this.separator = separator;
        }
    }

    public final LinearLayout rootView;
    public final Header textView;
    public final Divider imageView;
    public final RecyclerView layoutView;

    private ItemListSectionBinding(LinearLayout rootView, Header textView, Divider imageView, RecyclerView layoutView) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageView = imageView;
        this.layoutView = layoutView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds the views of the layout inflated into {@code view}; a missing one is named in the exception. */
    public static ItemListSectionBinding bind(View view) {
        int id = R.id.title_view;
        TextView titleView = (TextView) ListingHelper.findViewByIdDeep(view, id);
        if (titleView != null) {
            id = R.id.show_all_view;
            TextView showAllView = (TextView) ListingHelper.findViewByIdDeep(view, id);
            if (showAllView != null) {
                id = R.id.separator;
                View separator = ListingHelper.findViewByIdDeep(view, id);
                if (separator != null) {
                    id = R.id.recycler_view;
                    RecyclerView list = (RecyclerView) ListingHelper.findViewByIdDeep(view, id);
                    if (list != null) {
                        return new ItemListSectionBinding((LinearLayout) view, new Header(titleView, showAllView),
                                new Divider(separator), list);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
