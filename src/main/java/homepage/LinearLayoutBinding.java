package homepage;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of an included layout whose only view read is its LinearLayout root; viewType tells the
 * layouts apart.
 */
public final class LinearLayoutBinding implements views.UiEvent {
  public final int viewType;

  public final LinearLayout rootView;

  public LinearLayoutBinding(LinearLayout rootView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
