/*
 * Wraps one row view and records through kind which widget type it is. inflate creates a
 * CheckableRowView row (kind 1), bind wraps any view (kind 0), and the two-TextView constructor
 * wraps a TextView (kind 2). getRoot casts the stored view back to the matching type.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import it.mivenia.android.R;
import it.mivenia.android.filters.presentation.widget.CheckableRowView;

public final class CheckableRowBinding implements ViewBinding {
    public final int kind;

    public final View rootView;

    public CheckableRowBinding(View rootView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
    }

    public static CheckableRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without attaching, so the caller adds it to parent. The cast below
        // throws ClassCastException if the layout's root is not a CheckableRowView.
        View view = inflater.inflate(R.layout.view_checkable_row, parent, false);
        if (view == null) throw new NullPointerException("rootView");
        else return (new CheckableRowBinding((CheckableRowView) view, 1));
    }

    /** Binds an inflated row whose root is the plain view (kind 0). */
    public static CheckableRowBinding bind(View view) {
        if (view == null) throw new NullPointerException("rootView");
        return new CheckableRowBinding(view, 0);
    }

    @Override
    public View getRoot() {
        // Any kind other than 0 or 1 takes the TextView cast, so building one through the public
        // constructor with a non-TextView root throws ClassCastException here.
        switch (kind) {
            case 0:
                return rootView;
            case 1:
                return (CheckableRowView) rootView;
            default:
                return (TextView) rootView;
        }
    }

    public CheckableRowBinding(TextView rootView, TextView textView) {
        this((View) rootView, 2);
    }
}
