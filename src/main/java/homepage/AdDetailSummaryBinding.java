/*
 * Binds one of three ad summary layouts, told apart by viewType: 0 and 2 have a ConstraintLayout
 * root, and 1 has an AdRowView root. Each constructor sets viewType and stores its views in the
 * same eight fields, whose declared types are broad enough for all three layouts, so the concrete
 * class of a field such as imageView or infoView depends on viewType. getRoot only casts rootView
 * back.
 */
package homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.widget.AppPlaceholderTextView;
import it.mivenia.android.widget.DiscountedPriceView;
import ui.listing.AdRowView;

public final class AdDetailSummaryBinding implements views.UiEvent {
  public final int viewType;

  public final ViewGroup rootView;

  /**
   * A DiscountedPriceView for viewType 0, a TextView for 1 and a FrameLayout for 2.
   */
  public final View discountedPriceView;

  public final TextView titleView;

  /**
   * An AdDetailInfoView for viewType 0, a TextView for 1 and a MaterialCardView for 2.
   */
  public final View infoView;

  public final TextView subtitleView;

  /**
   * An ImageView for viewTypes 0 and 1, but a TextView for viewType 2.
   */
  public final View imageView;

  public final View detailsLayout;

  public final TextView placeholderView;

  /**
   * viewType 2: imageView and detailsLayout hold plain TextViews here, not an image and a layout.
   */
  public AdDetailSummaryBinding(ConstraintLayout rootView, FrameLayout discountedPriceView,
      TextView titleView, MaterialCardView infoView, TextView subtitleView, TextView imageView,
      TextView detailsLayout, TextView placeholderView) {
    this.viewType = 2;
    this.rootView = rootView;
    this.discountedPriceView = discountedPriceView;
    this.titleView = titleView;
    this.infoView = infoView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.detailsLayout = detailsLayout;
    this.placeholderView = placeholderView;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return (ConstraintLayout) rootView;
      case 1: return (AdRowView) rootView;
      // viewType 2 takes this branch, which applies the same cast as case 0.
      default: return (ConstraintLayout) rootView;
    }
  }

  /**
   * viewType 1: the root is an AdRowView, and discountedPriceView and infoView are plain
   * TextViews.
   */
  public AdDetailSummaryBinding(AdRowView rootView, TextView titleView, TextView subtitleView,
      LinearLayout detailsLayout, ImageView imageView, TextView discountedPriceView,
      TextView infoView, TextView placeholderView) {
    this.viewType = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailsLayout = detailsLayout;
    this.imageView = imageView;
    this.discountedPriceView = discountedPriceView;
    this.infoView = infoView;
    this.placeholderView = placeholderView;
  }

  public AdDetailSummaryBinding(ConstraintLayout rootView, DiscountedPriceView discountedPriceView,
      AdDetailInfoView infoView, TextView titleView, ImageView imageView,
      LinearLayout detailsLayout, AppPlaceholderTextView placeholderView, TextView subtitleView) {
    this.viewType = 0;
    this.rootView = rootView;
    this.discountedPriceView = discountedPriceView;
    this.infoView = infoView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.detailsLayout = detailsLayout;
    this.placeholderView = placeholderView;
    this.subtitleView = subtitleView;
  }
}
