/*
 * Runnable that acts on a toolbar search view by kind. Kind 0 re-measures its list height; any
 * other kind collapses its list through the static collapseList. This lets either action run later
 * on whatever thread or queue receives the runnable.
 */
package app.search.ui;

import it.mivenia.android.widget.ToolbarSearchView;

public final class ToolbarRunnable implements Runnable {
    public final int kind;
    public final ToolbarSearchView toolbarSearchView;

    public ToolbarRunnable(ToolbarSearchView toolbarSearchView, int kind) {
        this.kind = kind;
        this.toolbarSearchView = toolbarSearchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToolbarSearchView toolbarSearchView = this.toolbarSearchView;
        switch (this.kind) {
            case 0:
                ToolbarSearchView.Companion companion = ToolbarSearchView.Companion;
                toolbarSearchView.measureListHeight();
                return;
            default:
                ToolbarSearchView.collapseList(toolbarSearchView);
        }
    }
}
