/*
 * Wraps a single FragmentContainerView. inflate creates it from a numeric layout id without a
 * parent and tags it viewType 2, and getRoot returns the container for every viewType.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding implements views.UiEvent {
  public final int viewType;

  public final FragmentContainerView fragmentContainer;

  public FragmentContainerBinding(FragmentContainerView fragmentContainer, int viewType) {
    this.viewType = viewType;
    this.fragmentContainer = fragmentContainer;
  }

  public static FragmentContainerBinding inflate(LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root must be a FragmentContainerView or the
    // cast below throws ClassCastException.
    View root = inflater.inflate(2131558444, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView containerView = (FragmentContainerView) root;
    return new FragmentContainerBinding(containerView, 2);
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return fragmentContainer;
      case 1: return fragmentContainer;
      case 2: return fragmentContainer;
      default: return fragmentContainer;
    }
  }
}
