/*
 * Holds a LinearLayout root and a RecyclerView, both passed in by the caller. viewType is stored,
 * but getRoot returns the root for every value.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding2 implements views.UiEvent {
  public final int viewType;

  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public RecyclerListBinding2(LinearLayout rootView, RecyclerView recyclerView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return rootView;
      default: return rootView;
    }
  }
}
