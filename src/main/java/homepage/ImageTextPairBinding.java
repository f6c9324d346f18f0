/*
 * Checks that an image and text pair layout has its six expected children, and wraps only its
 * LinearLayout root. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one missing. On success it returns viewType 5, and getRoot
 * gives the root for any viewType.
 */
package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ListingHelper;

public final class ImageTextPairBinding implements views.UiEvent {
  public final int viewType;

  public final LinearLayout rootView;

  public ImageTextPairBinding(LinearLayout rootView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
  }

  public static ImageTextPairBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so any break, or falling out of the block when the last lookup
    // fails, leaves it naming the missing view.
    missingId: {
      id = 2131361986;
      ImageView appImageTextPairImageEnd = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairImageEnd == null) {
        break missingId;
      }

      id = 2131361987;
      ImageView appImageTextPairImageStart = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairImageStart == null) {
        break missingId;
      }

      id = 2131363139;
      View appImageTextPairTextSubtitle = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairTextSubtitle == null) {
        break missingId;
      }

      id = 2131363140;
      View appImageTextPairTextTitle = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairTextTitle == null) {
        break missingId;
      }

      id = 2131363284;
      TextView appImageTextPairTextTitleSubtitle = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairTextTitleSubtitle == null) {
        break missingId;
      }

      // The check is inverted here: success returns inside the block, and a missing last view
      // falls through to the throw.
      id = 2131363285;
      TextView appImageTextPairSubtext = ListingHelper.findViewByIdDeep(rootView, id);
      if (appImageTextPairSubtext != null) {
        // The children are checked only for presence; the binding keeps just the root, which must
        // be a LinearLayout.
        return new ImageTextPairBinding((LinearLayout) rootView, 5);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0: return rootView;
      case 1: return rootView;
      case 2: return rootView;
      case 3: return rootView;
      case 4: return rootView;
      default: return rootView;
    }
  }
}
