/*
 * Host contract for content screens: container id, loading and error states, refresh, and starting
 * activities.
 */
package app.webview;

import android.content.Intent;

public interface ContentHost {
    int getContainerId();

    void hideLoading();

    boolean isLoading();

    void refreshContent();

    void showError();

    void startActivity(Intent intent);
}
