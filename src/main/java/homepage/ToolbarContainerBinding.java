/*
 * Holds a FrameLayout root and its MaterialToolbar, both passed in by the caller; getRoot returns
 * the root.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarContainerBinding implements views.UiEvent {
  public final FrameLayout rootView;

  public final MaterialToolbar toolbar;

  public ToolbarContainerBinding(FrameLayout rootView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
