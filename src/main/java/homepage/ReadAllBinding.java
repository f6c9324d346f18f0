package homepage;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.widget.ReadAllView;

/**
 * getRoot returns the ReadAllView. actionButton is a separate reference to its button.
 */
public final class ReadAllBinding implements views.UiEvent {
  public final ReadAllView rootView;

  public final MaterialButton actionButton;

  public ReadAllBinding(ReadAllView rootView, MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
