package homepage;

import android.view.LayoutInflater;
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

  /**
   * Inflates dual_fragment without a parent: its root is the container itself, so both fields
   * hold the same view.
   */
  public static DualFragmentBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(it.mivenia.android.R.layout.dual_fragment, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    FragmentContainerView container = (FragmentContainerView) root;
    return new DualFragmentBinding(container, container);
  }

  /** The container that the detail screen puts its fragment in: primaryFragmentContainer. */
  public FragmentContainerView getSecondaryFragmentContainer() {
    return primaryFragmentContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
