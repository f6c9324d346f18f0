package homepage;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Both fields are FragmentContainerViews, but getRoot always returns rootView, not
 * primaryFragmentContainer.
 */
public final class DualFragmentBinding implements views.UiEvent {
  public final FragmentContainerView rootView;

  public final FragmentContainerView primaryFragmentContainer;

  public DualFragmentBinding(FragmentContainerView rootView,
      FragmentContainerView primaryFragmentContainer) {
    this.rootView = rootView;
    this.primaryFragmentContainer = primaryFragmentContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
