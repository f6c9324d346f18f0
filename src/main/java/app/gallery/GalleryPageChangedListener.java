/*
 * Callback taking a page position and a total count.
 */
package app.gallery;

public interface GalleryPageChangedListener {
   void onPageChanged(int position, int total);
}
