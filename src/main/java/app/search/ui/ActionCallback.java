/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package app.search.ui;

public interface ActionCallback {

    void onActionTriggered();
}
