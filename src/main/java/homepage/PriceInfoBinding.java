/*
 * Holds a price section inside a NoteView root: a price TextView, a label TextView, a details
 * view, and a divider wrapped in a CheckableRowBinding. bind fills these with platform
 * findViewById lookups and sets the divider after construction, so the divider stays null on a
 * binding made through the constructor alone.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coroutines.NoteView;
import it.mivenia.android.R;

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

  /** The divider above the section; set by {@link #bind}. */
  public CheckableRowBinding divider;

  /** Binds the views of R.layout.price_info, inflated under {@code root}. */
  public static PriceInfoBinding bind(NoteView root) {
    // No lookup here is checked. findViewById returns null for an id it does not find, and that
    // null is stored as is.
    PriceInfoBinding binding = new PriceInfoBinding(root, root.findViewById(R.id.price_view),
        root.findViewById(R.id.details_padding), root.findViewById(R.id.label_view),
        root.findViewById(R.id.details_view));
    binding.divider = new CheckableRowBinding(root.findViewById(R.id.divider), 0);
    return binding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
