/*
 * Binds one of several layouts that share four loosely typed child slots, with viewType telling
 * which. bind builds a filter checkbox section (10) from a NestedScrollView root, inflate builds a
 * gallery thumbnail (8), and other constructors cover a card, a price label, an empty state and a
 * features view. The factories find each required child by id in order and throw a
 * NullPointerException with the first missing id's resource name. getRoot casts rootView back to
 * the class viewType implies, and the getters give role names to buttonView.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ad.detail.ui.AdDetailFeaturesView;
import app.device.ListingHelper;
import app.search.ui.PriceLabelView;
import it.mivenia.android.ad.collection.presentation.AdListView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailKeyFeaturesView;
import it.mivenia.android.filters.presentation.widget.AnyValueCheckboxButton;
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout;
import it.mivenia.android.media.image.ImageGalleryView;
import it.mivenia.android.messaging.thread.presentation.SendMessageView;
import it.mivenia.android.widget.ActionButtonsLayout;
import it.mivenia.android.widget.EmptyView;

public final class FilterSectionBinding implements views.UiEvent {
  public final ViewGroup rootView;

  public final View buttonView;

  /**
   * Used only by getRoot's cast. The PriceLabelView, EmptyView and AdDetailFeaturesView
   * constructors set 4, 6 and 5; the other constructors take it as an argument.
   */
  public final int viewType;

  public final View layoutView;

  /**
   * Object because viewType 5 stores a CheckableRowBinding here. Other layouts store a TextView,
   * and bind stores the scroll view root itself.
   */
  public final Object valueGroup;

  public final View checkboxGroupView;

  public FilterSectionBinding(ViewGroup rootView, View buttonView, View layoutView,
      View checkboxGroupView, Object valueGroup, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.layoutView = layoutView;
    this.checkboxGroupView = checkboxGroupView;
    this.valueGroup = valueGroup;
  }

  public static FilterSectionBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves it naming the first missing
    // view for the throw below.
    missingId: {
      id = 2131362823;
      AnyValueCheckboxButton actionButton = ListingHelper.findViewByIdDeep(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362824;
      LinearLayout filterButtonContainer = ListingHelper.findViewByIdDeep(rootView, id);
      if (filterButtonContainer == null) {
        break missingId;
      }

      id = 2131362825;
      FilterCheckboxGroupLayout filterCheckboxGroup = ListingHelper.findViewByIdDeep(rootView, id);
      if (filterCheckboxGroup == null) {
        break missingId;
      }

      // This child must exist for the binding to be built, though no field keeps it.
      id = 2131362827;
      if (ListingHelper.findViewByIdDeep(rootView, id) == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView; it fills both rootView and valueGroup.
      NestedScrollView scrollView = (NestedScrollView) rootView;
      // 10 matches the NestedScrollView cast in getRoot.
      return new FilterSectionBinding(scrollView, actionButton, filterButtonContainer,
          filterCheckboxGroup, scrollView, 10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates a gallery thumbnail (item_gallery_thumbnail) under parent, added to it only when
   * attachToParent is true: the frame root (viewType 8) carries the label overlay, the image is
   * buttonView, the selection frame checkboxGroupView and the label TextView valueGroup.
   */
  public static FilterSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and added by hand afterwards, so the returned binding holds the
    // thumbnail rather than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(it.mivenia.android.R.layout.item_gallery_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses nested checks instead of a labeled block, with id moved forward before each lookup so
    // the throw below names the first one missing.
    int id = it.mivenia.android.R.id.gallery_thumbnail;
    ImageView image = (ImageView) ListingHelper.findViewByIdDeep(root, id);
    if (image != null) {
      id = it.mivenia.android.R.id.gallery_thumbnail_selection;
      View selection = ListingHelper.findViewByIdDeep(root, id);
      if (selection != null) {
        id = it.mivenia.android.R.id.gallery_thumbnail_label;
        TextView label = (TextView) ListingHelper.findViewByIdDeep(root, id);
        if (label != null) {
          // root fills both rootView and layoutView, so both point at the same frame.
          return new FilterSectionBinding((FrameLayout) root, image, root, selection, label, 8);
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The same as {@link #getMultiSelectAll()}, as the any-value row of a multiple choice names it. */
  public View getCheckbox() {
    return buttonView;
  }

  /** The "any value" checkbox of a filter's checkbox section (viewType 10): buttonView. */
  public View getMultiSelectAll() {
    return buttonView;
  }

  @Override
  public View getRoot() {
    // The root's type depends on the layout this binding was created for.
    switch (viewType) {
      case 0: return (ActionButtonsLayout) rootView;
      case 1: return (MaterialCardView) rootView;
      case 2: return (AdListView) rootView;
      case 3: return (MaterialCardView) rootView;
      case 4: return (PriceLabelView) rootView;
      case 5: return (AdDetailFeaturesView) rootView;
      case 6: return (EmptyView) rootView;
      case 7: return (NestedScrollView) rootView;
      case 8: return (FrameLayout) rootView;
      case 9: return (ImageGalleryView) rootView;
      case 10: return (NestedScrollView) rootView;
      // viewType 11 and any other unlisted value land here.
      default: return (SendMessageView) rootView;
    }
  }

  /**
   * Only viewType 1 or 3 suits this root, since those are the only cases where getRoot casts to
   * MaterialCardView.
   */
  public FilterSectionBinding(MaterialCardView rootView, View buttonView, TextView valueGroup,
      ImageView layoutView, TextView checkboxGroupView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.valueGroup = valueGroup;
    this.layoutView = layoutView;
    this.checkboxGroupView = checkboxGroupView;
  }

  /**
   * viewType 4: all four child slots hold TextViews.
   */
  public FilterSectionBinding(PriceLabelView rootView, TextView valueGroup, TextView buttonView,
      TextView layoutView, TextView checkboxGroupView) {
    this.viewType = 4;
    this.rootView = rootView;
    this.valueGroup = valueGroup;
    this.buttonView = buttonView;
    this.layoutView = layoutView;
    this.checkboxGroupView = checkboxGroupView;
  }

  public FilterSectionBinding(EmptyView rootView, ImageView layoutView,
      MaterialButton buttonView, TextView valueGroup, TextView checkboxGroupView) {
    this.viewType = 6;
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.buttonView = buttonView;
    this.valueGroup = valueGroup;
    this.checkboxGroupView = checkboxGroupView;
  }

  /**
   * viewType 5: valueGroup takes a nested binding rather than a view.
   */
  public FilterSectionBinding(AdDetailFeaturesView rootView, AdDetailFeaturesTagsView layoutView,
      AdDetailKeyFeaturesView checkboxGroupView, CheckableRowBinding valueGroup,
      MaterialButton buttonView) {
    this.viewType = 5;
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.checkboxGroupView = checkboxGroupView;
    this.valueGroup = valueGroup;
    this.buttonView = buttonView;
  }
}
