/*
 * Adapter base whose count and items come directly from a mutable list that subclasses fill.
 * getItem throws for positions outside the list.
 */
package app.search.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter backed by a list of items.
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    public final ArrayList items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }
}
