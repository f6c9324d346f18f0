/*
 * Click listener that forwards each click to a wrapped listener when one was given. Both kind
 * branches forward in the same way, so kind does not change the outcome.
 */
package app.search.ui;

import android.view.View;

import it.mivenia.android.filters.presentation.widget.CheckableRowView;

public final class ClickListenerWrapper implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final int kind;

    public ClickListenerWrapper(int kind, View.OnClickListener onClickListener) {
        this.kind = kind;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.listener;
        switch (this.kind) {
            case 0:
                // The wrapped listener may be null. In that case the click is dropped without
                // error, which lets callers build the wrapper before a listener exists.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    break;
                }
                break;
            default:
                int defaultValue = CheckableRowView.$stable;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    break;
                }
                break;
        }
    }
}
