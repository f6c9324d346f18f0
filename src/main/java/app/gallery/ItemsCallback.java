/*
 * Callback receiving items, thumbs and images lists plus a position.
 */
package app.gallery;

import java.util.List;

public interface ItemsCallback {

    void onSelectionChanged(List items, List thumbs, List images, int position);
}
