/*
 * Binds a ReadAllView to its read-all button. bind looks up the button by id and throws a
 * NullPointerException naming the id when it is absent.
 */
package homepage;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.device.ListingHelper;
import it.mivenia.android.R;
import it.mivenia.android.widget.ReadAllView;

public final class ReadAllBinding implements views.UiEvent {
  public final ReadAllView rootView;

  public final MaterialButton actionButton;

  public ReadAllBinding(ReadAllView rootView, MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  /** Binds the read_all layout inflated into a ReadAllView: its btn_read_all button. */
  public static ReadAllBinding bind(View view) {
    MaterialButton button = (MaterialButton) ListingHelper.findViewByIdDeep(view, R.id.btn_read_all);
    if (button == null) {
      String missingId = view.getResources().getResourceName(R.id.btn_read_all);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // view must itself be a ReadAllView, or this cast throws ClassCastException after the button
    // has been found.
    return new ReadAllBinding((ReadAllView) view, button);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
