/*
 * Binds a layout whose root is a FragmentContainerView. inflate builds it without a parent, so
 * nothing is attached, and getRoot returns that container.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class SplitFragmentBinding implements views.UiEvent {
  public final FragmentContainerView rootView;

  public final FragmentContainerView leftFragmentContainer;

  public SplitFragmentBinding(FragmentContainerView rootView,
      FragmentContainerView leftFragmentContainer) {
    this.rootView = rootView;
    this.leftFragmentContainer = leftFragmentContainer;
  }

  /**
   * Inflates split_fragment without a parent: its root is the container itself, so both fields
   * hold the same view.
   */
  public static SplitFragmentBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(it.mivenia.android.R.layout.split_fragment, null, false);
    // The null check runs before the cast below, which throws ClassCastException if the root is of
    // another class.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    FragmentContainerView container = (FragmentContainerView) root;
    return new SplitFragmentBinding(container, container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
