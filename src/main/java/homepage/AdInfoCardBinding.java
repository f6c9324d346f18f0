/*
 * Binds one of five card layouts, chosen by viewType: an AdCardView (0), an AdInfoView (1), an
 * ExpandableTableCardView (2), a ConstraintLayout card with a checkbox and a list (3), and a
 * TooltipContentView (4). All five share six loosely typed fields, so each constructor maps its
 * views onto them differently, and the named getters cast back to what a given type stored.
 * inflate builds type 3 from a numeric layout id, and bind builds type 1 or 4 depending on the
 * root's class. Any absent child stops the build with a NullPointerException carrying the id's
 * resource name.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import ad.detail.ui.ExpandableTableCardView;
import app.device.ListingHelper;
import app.ui.listing.AdCardView;
import app.ui.tooltip.TooltipContentView;
import it.mivenia.android.ad.presentation.view.AdInfoView;
import it.mivenia.android.widget.ExpandableTableLayout;
import it.mivenia.android.widget.bubble.BubbleLayout;

public final class AdInfoCardBinding implements views.UiEvent {
  public final int viewType;

  public final ViewGroup rootView;

  public final View imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Object because viewType 2 stores a CheckableRowBinding here, which is not a View; the other
   * types store a TextView, a RecyclerView or a BubbleLayout.
   */
  public final Object listView;

  /**
   * An ImageView for viewTypes 0 and 4, a TextView for 1, an ExpandableTableLayout for 2 and a
   * MaterialCheckBox for 3.
   */
  public final View tableLayout;

  /** The location line of the ad card ({@link #listView}), as the thread's compact card reads it. */
  public Object getPrimaryText() {
    return listView;
  }

  /** The price line of the ad card ({@link #tableLayout}). */
  public View getSecondaryText() {
    return tableLayout;
  }

  /** The brokerage badge of the ad card ({@link #titleView}). */
  public TextView getBadgeView() {
    return titleView;
  }

  /**
   * viewType 2: the argument named subtitleView is a MaterialButton, and listView receives a
   * nested binding.
   */
  public AdInfoCardBinding(ExpandableTableCardView rootView, MaterialCardView imageView,
      ExpandableTableLayout tableLayout, MaterialButton subtitleView, TextView titleView,
      CheckableRowBinding listView) {
    this.viewType = 2;
    this.rootView = rootView;
    this.imageView = imageView;
    this.tableLayout = tableLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.listView = listView;
  }

  public static AdInfoCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated with attachToRoot false: parent only supplies the layout params, and the caller
    // adds the returned root itself.
    View root = inflater.inflate(2131558658, parent, false);
    int id;
    // Labeled block: each lookup records its id before checking, so a break leaves id naming the
    // first missing view, and the code after the block reports exactly that one. Reaching the
    // return skips the throw.
    missingId: {
      id = 2131362157;
      MaterialCheckBox checkBox = ListingHelper.findViewByIdDeep(root, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362160;
      RecyclerView recyclerView = ListingHelper.findViewByIdDeep(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362506;
      ImageView imageView = ListingHelper.findViewByIdDeep(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362512;
      TextView titleView = ListingHelper.findViewByIdDeep(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362623;
      TextView subtitleView = ListingHelper.findViewByIdDeep(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      // root must be a ConstraintLayout. The constructor puts the checkbox in tableLayout and the
      // RecyclerView in listView.
      return new AdInfoCardBinding((ConstraintLayout) root, checkBox, recyclerView, imageView,
          titleView, subtitleView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds a view that inflated its layout into itself: an AdInfoView (layout_card_info, viewType
   * 1: brokerage label, description, image, location, price) or a TooltipContentView
   * (view_tooltip_content, viewType 4). The first view that is missing throws a
   * NullPointerException naming it.
   */
  public static AdInfoCardBinding bind(View root) {
    // Dispatches on the root's class. Any root that is not an AdInfoView is treated as a
    // TooltipContentView, and one that is neither throws ClassCastException after its lookups.
    if (root instanceof AdInfoView) {
      int[] infoIds = {it.mivenia.android.R.id.ad_info_brokerage, it.mivenia.android.R.id.ad_info_description,
          it.mivenia.android.R.id.ad_info_image, it.mivenia.android.R.id.ad_info_location,
          it.mivenia.android.R.id.ad_info_price};
      // Ids are found in order, so views[0] (brokerage) becomes titleView, [1] (description)
      // subtitleView, [2] imageView, [3] (location) listView and [4] (price) tableLayout.
      View[] infoViews = findAll(root, infoIds);
      return new AdInfoCardBinding((AdInfoView) root, (TextView) infoViews[0], (TextView) infoViews[1],
          (ImageView) infoViews[2], (TextView) infoViews[3], (TextView) infoViews[4]);
    }
    int[] ids = {it.mivenia.android.R.id.tooltipAction, it.mivenia.android.R.id.bubbleLayout,
        it.mivenia.android.R.id.iconView, it.mivenia.android.R.id.tooltipClose,
        it.mivenia.android.R.id.titleView};
    View[] views = findAll(root, ids);
    // Mapping for viewType 4: action goes to subtitleView, bubble to listView, icon to imageView,
    // close to tableLayout and title to titleView; the tooltip getters below undo it.
    return new AdInfoCardBinding((TooltipContentView) root, (MaterialButton) views[0],
        (BubbleLayout) views[1], (ImageView) views[2], (ImageView) views[3], (TextView) views[4]);
  }

  /**
   * Looks up every id in order and throws on the first absent one, so a partly filled array is
   * never returned; an empty ids array yields an empty array.
   */
  private static View[] findAll(View root, int[] ids) {
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ListingHelper.findViewByIdDeep(root, ids[i]);
      if (views[i] == null) {
        String missingId = root.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return views;
  }

  /** The tooltip's action button (viewType 4). */
  public MaterialButton getTooltipAction() {
    // For a binding of another viewType this cast can fail; for example, viewType 1 stores a plain
    // TextView here.
    return (MaterialButton) subtitleView;
  }

  /** The tooltip's bubble (viewType 4). */
  public BubbleLayout getBubbleLayout() {
    // On viewType 2 this field holds a CheckableRowBinding, so the cast throws ClassCastException.
    return (BubbleLayout) listView;
  }

  /** The tooltip's icon (viewType 4). */
  public ImageView getIconView() {
    return (ImageView) imageView;
  }

  /** The tooltip's close icon (viewType 4). */
  public ImageView getTooltipClose() {
    return (ImageView) tableLayout;
  }

  @Override
  public View getRoot() {
    // The root's type depends on the layout this binding was created for.
    switch (viewType) {
      case 0: return (AdCardView) rootView;
      case 1: return (AdInfoView) rootView;
      case 2: return (ExpandableTableCardView) rootView;
      case 3: return (ConstraintLayout) rootView;
      // viewType 4 and any unlisted value take this cast.
      default: return (TooltipContentView) rootView;
    }
  }

  /**
   * viewType 3, built by inflate: the checkbox lands in tableLayout and the RecyclerView in
   * listView.
   */
  public AdInfoCardBinding(ConstraintLayout rootView, MaterialCheckBox tableLayout,
      RecyclerView listView, ImageView imageView, TextView titleView, TextView subtitleView) {
    this.viewType = 3;
    this.rootView = rootView;
    this.tableLayout = tableLayout;
    this.listView = listView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * viewType 0: both tableLayout and imageView are ImageViews, and listView is a TextView.
   */
  public AdInfoCardBinding(AdCardView rootView, ImageView imageView, TextView titleView,
      ImageView tableLayout, TextView subtitleView, TextView listView) {
    this.viewType = 0;
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.tableLayout = tableLayout;
    this.subtitleView = subtitleView;
    this.listView = listView;
  }

  public AdInfoCardBinding(TooltipContentView rootView, MaterialButton subtitleView,
      BubbleLayout listView, ImageView imageView, ImageView tableLayout, TextView titleView) {
    this.viewType = 4;
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.listView = listView;
    this.imageView = imageView;
    this.tableLayout = tableLayout;
    this.titleView = titleView;
  }

  public AdInfoCardBinding(AdInfoView rootView, TextView titleView, TextView subtitleView,
      ImageView imageView, TextView listView, TextView tableLayout) {
    this.viewType = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.listView = listView;
    this.tableLayout = tableLayout;
  }
}
