package app.search.ui;

public interface SheetStateListener {

    /**
     * Implementers must provide both argument-less callbacks.
     */
    void onSheetCollapsed();

    void onSheetExpanded();
}
