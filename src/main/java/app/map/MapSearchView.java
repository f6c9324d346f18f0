/*
 * Abstract base for a layout view holding map objects. Subclasses supply the storage for the click
 * delegate, the list of shape styles and the map padding through paired getters and setters. The
 * constructor only forwards its context, attributes and int to BaseLayoutView.
 */
package app.map;

import app.search.ui.BaseLayoutView;

import ad.listing.card.ClickDelegate;

import android.content.Context;
import android.util.AttributeSet;

import it.mivenia.android.search.area.domain.model.ShapeStyle;

import java.util.List;

public abstract class MapSearchView extends BaseLayoutView {
    public abstract ClickDelegate getClickDelegate();

    public abstract List<ShapeStyle> getMapObjects();

    public abstract MapPadding getMapPadding();

    public abstract void setClickDelegate(ClickDelegate clickDelegate);

    /**
     * The setter accepts a list of any ShapeStyle subtype, while the getter exposes
     * List<ShapeStyle>.
     */
    public abstract void setMapObjects(List<? extends ShapeStyle> list);

    public abstract void setMapPadding(MapPadding mapPadding);

    public MapSearchView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
