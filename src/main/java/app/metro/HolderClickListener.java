/*
 * Click listener that hands the stored station model to the holder's onStationClick function.
 */
package app.metro;

import android.view.View;

import app.metro.ui.MetroStationUiModel;

public final class HolderClickListener implements View.OnClickListener {

    public final int kind;

    public final MetroStationViewHolder holder;

    public final MetroStationUiModel callback;

    public HolderClickListener(MetroStationViewHolder holder, MetroStationUiModel callback, int n) {
        this.kind = n;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so kind has no effect on what a click does;
        // onStationClick is read from the holder at click time.
        switch (kind) {
            case 0:
                holder.onStationClick.invoke(callback);
                break;
            default:
                holder.onStationClick.invoke(callback);
                break;
        }
    }

}
