/*
 * Accessors for a listing card's image container and image, map view, and detail, price, title and
 * type texts.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface ListingCardViews {
    ViewGroup getImageContainer();

    ImageView getImageView();

    View getMapView();

    TextView getDetailView();

    TextView getPriceView();

    TextView getTitleView();

    TextView getTypeView();
}
