/*
 * Holds a features layout and a nested CheckableRowBinding under a LinearLayout root, all passed
 * in by the caller. viewType is stored, but getRoot returns rootView for every value.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesLayout;

public final class AdFeaturesLayoutBinding implements views.UiEvent {
  public final int viewType;

  public final LinearLayout rootView;

  public final AdDetailFeaturesLayout featuresLayout;

  /**
   * A binding, not a View; its own root has to be fetched through it.
   */
  public final CheckableRowBinding keyFeaturesView;

  public AdFeaturesLayoutBinding(LinearLayout rootView, AdDetailFeaturesLayout featuresLayout,
      CheckableRowBinding keyFeaturesView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.featuresLayout = featuresLayout;
    this.keyFeaturesView = keyFeaturesView;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return rootView;
      default: return rootView;
    }
  }
}
