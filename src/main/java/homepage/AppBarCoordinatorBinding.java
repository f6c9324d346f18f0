package homepage;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * getRoot returns the coordinator root. The toolbar is kept as a separate field for direct access.
 */
public final class AppBarCoordinatorBinding implements views.UiEvent {
  public final CoordinatorLayout rootView;

  public final MaterialToolbar toolbar;

  public AppBarCoordinatorBinding(CoordinatorLayout rootView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
