/*
 * Callback receiving the selected item wrapped in a ComponentWrapper.
 */
package app.map;

import app.map.search2.ComponentWrapper;

public interface ItemSelectionListener {
    void onItemSelected(ComponentWrapper componentWrapper);
}
