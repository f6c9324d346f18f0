/*
 * Pairs two TextViews with a viewType. bind covers a layout that is a single TextView and tags it
 * viewType 1, and getRoot returns rootView for every viewType.
 */
package homepage;

import android.view.View;
import android.widget.TextView;

public final class TextPairBinding implements views.UiEvent {
  public final int viewType;

  public final TextView rootView;

  public final TextView secondTextView;

  public TextPairBinding(TextView rootView, TextView secondTextView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.secondTextView = secondTextView;
  }

  /** Binds a layout whose root is its only TextView, which stands for both views. */
  public static TextPairBinding bind(View view) {
    // view must be a TextView, or this cast throws ClassCastException.
    TextView textView = (TextView) view;
    return new TextPairBinding(textView, textView, 1);
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return rootView;
      case 1: return rootView;
      default: return rootView;
    }
  }
}
