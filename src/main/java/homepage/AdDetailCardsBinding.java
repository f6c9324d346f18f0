/*
 * Holds the views of one of several ad-detail and search card layouts under a single binding type,
 * with viewType recording which layout it came from. Most constructors set viewType themselves,
 * and two take it from the caller. All of them store their views in the shared rootView,
 * imageView, layoutView and textView fields, so what a field holds depends on the layout; the
 * AdvCardView form also fills icon, tag and tagBox. The inflate and bind factories look up each
 * required child by id, stop at the first one absent with a NullPointerException naming its
 * resource, and then call the matching constructor. getRoot casts rootView back to the class that
 * viewType implies.
 */
package homepage;

import app.device.ListingHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import app.search.ui.AuthHeaderView;
import app.ui.adv.AdvCardsView;
import ad.surfaces.SurfaceDetailView;
import it.mivenia.android.ad.detail.adv.presentation.AdvCardView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem;
import it.mivenia.android.search.presentation.CardLayout;
import it.mivenia.android.search.results.presentation.SearchResultsContactButtonsLayout;
import it.mivenia.android.widget.HorizontalListView;
import it.mivenia.android.widget.recyclerview.SmoothRecyclerView;

public final class AdDetailCardsBinding implements views.UiEvent {
  /**
   * Picks both the layout this binding describes and the cast getRoot applies. Values 0 to 11 each
   * have their own case, and any other value, such as the 12 set for an AuthHeaderView root, falls
   * to the default.
   */
  public final int viewType;

  public final ViewGroup rootView;

  /**
   * Declared as Object because its type differs by layout: an ImageView for most, a MaterialButton
   * for viewType 2 and a DefaultKeys value for viewType 1. Cast it to the type its constructor
   * took.
   */
  public final Object imageView;

  public final View layoutView;

  /**
   * Also Object: every typed constructor stores a TextView here, but the general constructor
   * taking Object accepts any value.
   */
  public final Object textView;

  /**
   * General form. The caller picks viewType, and it must match rootView's actual class, or getRoot
   * throws a ClassCastException.
   */
  public AdDetailCardsBinding(ViewGroup rootView, LinearLayout layoutView, ImageView imageView,
      TextView textView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    // The root's type depends on the layout this binding was created for.
    switch (viewType) {
      case 0: return (LinearLayout) rootView;
      case 1: return (SurfaceDetailView) rootView;
      case 2: return (AdvCardView) rootView;
      case 3: return (AdvCardsView) rootView;
      case 4: return (CardLayout) rootView;
      case 5: return (LinearLayout) rootView;
      case 6: return (LinearLayout) rootView;
      case 7: return (HorizontalListView) rootView;
      case 8: return (AdDetailRowItem) rootView;
      case 9: return (MaterialCardView) rootView;
      case 10: return (RelativeLayout) rootView;
      case 11: return (SearchResultsContactButtonsLayout) rootView;
      // Every value not listed above, including 12 and any negative number, lands here, so
      // rootView must then be an AuthHeaderView or the cast throws ClassCastException.
      default: return (AuthHeaderView) rootView;
    }
  }

  /**
   * Fills the same fields as the general constructor above, but its arguments are loosely typed
   * and in a different order, so swapped arguments still compile.
   */
  public AdDetailCardsBinding(ViewGroup rootView, Object textView, View layoutView,
      Object imageView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.textView = textView;
    this.layoutView = layoutView;
    this.imageView = imageView;
  }

  /**
   * viewType 8, built by inflate below: the row's icon goes into imageView, its label into
   * textView and its value TextView into layoutView.
   */
  public AdDetailCardsBinding(AdDetailRowItem rootView, ImageView imageView, TextView textView,
      TextView layoutView) {
    this.viewType = 8;
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.layoutView = layoutView;
  }

  /**
   * Sets 12, which getRoot has no case for, so the root is returned through the AuthHeaderView
   * default; the button sits in layoutView.
   */
  public AdDetailCardsBinding(AuthHeaderView rootView, ImageView imageView,
      MaterialButton layoutView, TextView textView) {
    this.viewType = 12;
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutView = layoutView;
    this.textView = textView;
  }

  /**
   * viewType 0: the root is a LinearLayout, and layoutView holds a second TextView.
   */
  public AdDetailCardsBinding(LinearLayout rootView, TextView textView, ImageView imageView,
      TextView layoutView) {
    this.viewType = 0;
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
    this.layoutView = layoutView;
  }

  /**
   * viewType 1: the MaterialButton goes into layoutView and the DefaultKeys value into imageView.
   */
  public AdDetailCardsBinding(SurfaceDetailView rootView, MaterialButton layoutView,
      DefaultKeys imageView, SmoothRecyclerView recyclerView, TextView textView) {
    this.viewType = 1;
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * The only constructor that fills icon, tag and tagBox; every other constructor leaves them
   * null. The argument named imageView here is the card's MaterialButton.
   */
  public AdDetailCardsBinding(AdvCardView rootView, MaterialButton imageView,
      ImageView firstImageView, ImageView secondImageView, LinearLayout linearLayout,
      TextView textView, TextView layoutView) {
    this.viewType = 2;
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.layoutView = layoutView;
    this.icon = firstImageView;
    this.tag = secondImageView;
    this.tagBox = linearLayout;
  }

  /** An AdvCardView's icon, its tag image and the box behind the tag (viewType 2). */
  public ImageView icon;

  public ImageView tag;

  public LinearLayout tagBox;

  /**
   * Inflates ad_detail_row_item into [parent], an AdDetailRowItem (a ConstraintLayout, viewType 8):
   * the row's icon, label and value; the first one missing throws a NullPointerException naming it.
   */
  public static AdDetailCardsBinding inflate(LayoutInflater inflater, AdDetailRowItem parent) {
    // The two-argument inflate attaches the new views to parent, so parent itself becomes the
    // binding's root and the returned view is not needed.
    inflater.inflate(it.mivenia.android.R.layout.ad_detail_row_item, parent);
    // The order matters: views[0], [1] and [2] are cast to ImageView, TextView and TextView at the
    // return.
    int[] ids = {it.mivenia.android.R.id.row_icon, it.mivenia.android.R.id.row_label,
        it.mivenia.android.R.id.row_value};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ListingHelper.findViewByIdDeep(parent, ids[i]);
      if (views[i] == null) {
        // Used only to build the message; getResourceName gives the id's package:type/name form.
        String missingId = parent.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new AdDetailCardsBinding(parent, (ImageView) views[0], (TextView) views[1], (TextView) views[2]);
  }

  /**
   * Binds an AdvCardView that inflated adv_card_view into itself (viewType 2): button, icon, tag,
   * tag box, subtitle and title; the first one missing throws a NullPointerException naming it.
   */
  public static AdDetailCardsBinding bind(View root) {
    // The order mirrors the constructor's parameters: views[0] becomes the button, [1] icon, [2]
    // tag, [3] tagBox, [4] (subtitle) textView and [5] (title) layoutView.
    int[] ids = {it.mivenia.android.R.id.button, it.mivenia.android.R.id.icon, it.mivenia.android.R.id.tag,
        it.mivenia.android.R.id.tagBox, it.mivenia.android.R.id.subtitle, it.mivenia.android.R.id.title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ListingHelper.findViewByIdDeep(root, ids[i]);
      if (views[i] == null) {
        String missingId = root.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // root must itself be an AdvCardView; any other view throws ClassCastException, and only after
    // all six lookups have succeeded.
    return new AdDetailCardsBinding((AdvCardView) root, (MaterialButton) views[0], (ImageView) views[1],
        (ImageView) views[2], (LinearLayout) views[3], (TextView) views[4], (TextView) views[5]);
  }

  /**
   * viewType 4 for a CardLayout root, with layoutView, imageView and textView taken from the
   * matching arguments.
   */
  public AdDetailCardsBinding(CardLayout rootView, ViewStub viewStub, View layoutView,
      ViewStub otherViewStub, Chip chip, ImageView imageView, TextView titleView,
      TextView textView) {
    this.viewType = 4;
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.imageView = imageView;
    this.textView = textView;
  }
}
