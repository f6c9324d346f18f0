/*
 * Two click handlers for map drawing, each given the clicked View.
 */
package app.locality.search;

import android.view.View;

public interface MapDrawCallbacks {
    void onDrawAreaOnMapClick(View view);

    void onDrawAroundPositionOnMapClick(View view);
}
