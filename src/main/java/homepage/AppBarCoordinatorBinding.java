/*
 * Binds an app bar layout whose root is a CoordinatorLayout holding a MaterialToolbar. inflate
 * builds it and checks for the toolbar, and getRoot returns the root.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import app.device.ListingHelper;
import it.mivenia.android.R;

public final class AppBarCoordinatorBinding implements views.UiEvent {
  public final CoordinatorLayout rootView;

  public final MaterialToolbar toolbar;

  public AppBarCoordinatorBinding(CoordinatorLayout rootView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  /** Inflates app_bar_coordinator, unattached; a missing toolbar throws naming it. */
  public static AppBarCoordinatorBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and
    // nothing is attached, so the caller must add getRoot() itself.
    View root = inflater.inflate(R.layout.app_bar_coordinator, null, false);
    MaterialToolbar toolbar = (MaterialToolbar) ListingHelper.findViewByIdDeep(root, R.id.toolbar);
    if (toolbar == null) {
      String missingId = root.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a CoordinatorLayout, which happens
    // only after the toolbar check has passed.
    return new AppBarCoordinatorBinding((CoordinatorLayout) root, toolbar);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
