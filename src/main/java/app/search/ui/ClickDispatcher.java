/*
 * Click listener that passes the clicked view to a stored Kotlin function. The kind value selects
 * a branch. Each branch reads a static value and then invokes the same function with the view, so
 * every kind ends in the same call.
 */
package app.search.ui;

import android.view.View;

import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection;
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection;
import it.mivenia.android.widget.HorizontalListView;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Function1 action;

    public ClickDispatcher(int kind, Function1 legacyFormat) {
        this.kind = kind;
        this.action = legacyFormat;
    }

    @Override
    public final void onClick(View view) {
        // The function receives the View as its only argument. Whatever it returns is ignored, and
        // an exception it throws propagates out of onClick.
        final Function1 legacyFormat = this.action;
        switch (kind) {
            case 0:
                int flag = HorizontalListView.DEFAULT_FLAG;
                legacyFormat.invoke(view);
                return;
            case 1:
                int activeMode = EditSearchActiveSearchCardBodySection.$stable;
                legacyFormat.invoke(view);
                return;
            case 2:
                int alertsMode = EditSearchAlertsCardBodySection.$stable;
                legacyFormat.invoke(view);
                return;
            default:
                int fallbackMode = EditSearchAlertsCardBodySection.$stable;
                legacyFormat.invoke(view);
                return;
        }
    }
}
