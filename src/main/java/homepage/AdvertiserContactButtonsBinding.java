/*
 * Holds an advertiser contact buttons view and its three MaterialButtons, all passed in by the
 * caller. viewType is stored, but getRoot returns rootView whatever its value, and rootView is
 * already typed as the contact buttons view, so no cast happens.
 */
package homepage;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;

public final class AdvertiserContactButtonsBinding implements views.UiEvent {
  public final int viewType;

  public final AdDetailAdvertiserContactButtons rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialButton thirdButton;

  public AdvertiserContactButtonsBinding(AdDetailAdvertiserContactButtons rootView,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return rootView;
      default: return rootView;
    }
  }
}
