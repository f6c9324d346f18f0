/*
 * Click listener whose handler reads the shared EmptyHolder instance into a local and ignores the
 * clicked view.
 */
package messaging.thread;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmptyHolder emptyHolder = EmptyHolder.instance;
    }
}
