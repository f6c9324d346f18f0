/*
 * Wraps one FragmentContainerView, which is also the root that getRoot returns.
 */
package homepage;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class SingleFragmentBinding implements views.UiEvent {
  public final FragmentContainerView rootView;

  public SingleFragmentBinding(FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
