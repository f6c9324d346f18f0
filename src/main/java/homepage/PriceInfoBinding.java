package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coroutines.NoteView;

/**
 * getRoot returns the NoteView root. detailsView is kept as a DefaultKeys, not as a View.
 */
public final class PriceInfoBinding implements views.UiEvent {
  public final NoteView rootView;

  public final TextView priceView;

  public final TextView labelView;

  public final DefaultKeys detailsView;

  public PriceInfoBinding(NoteView rootView, TextView priceView, LinearLayout detailsPadding,
      TextView labelView, DefaultKeys detailsView) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.labelView = labelView;
    this.detailsView = detailsView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
