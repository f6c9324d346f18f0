/*
 * Holds a CoordinatorLayout root, a nested FilterSectionBinding for its filter section and a
 * LoadingButton. Nothing here looks views up, so the caller passes them all in.
 */
package homepage;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import it.mivenia.android.widget.LoadingButton;

public final class CoordinatorLoadingBinding implements views.UiEvent {
  public final CoordinatorLayout rootView;

  public final FilterSectionBinding filterSection;

  public final LoadingButton loadingButton;

  public CoordinatorLoadingBinding(CoordinatorLayout rootView, FilterSectionBinding filterSection,
      LoadingButton loadingButton) {
    this.rootView = rootView;
    this.filterSection = filterSection;
    this.loadingButton = loadingButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
