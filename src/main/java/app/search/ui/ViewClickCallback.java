/*
 * Callback interface that receives the view that was clicked.
 */
package app.search.ui;

import android.view.View;

public interface ViewClickCallback {
    void onViewClicked(View view);
}
