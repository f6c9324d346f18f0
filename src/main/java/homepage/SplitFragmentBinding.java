package homepage;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Both fields are FragmentContainerViews, but getRoot always returns rootView, not
 * leftFragmentContainer.
 */
public final class SplitFragmentBinding implements views.UiEvent {
  public final FragmentContainerView rootView;

  public final FragmentContainerView leftFragmentContainer;

  public SplitFragmentBinding(FragmentContainerView rootView,
      FragmentContainerView leftFragmentContainer) {
    this.rootView = rootView;
    this.leftFragmentContainer = leftFragmentContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
