/*
 * Callback receiving a scrolled page position and two more integers.
 */
package app.gallery;

public interface ScrollCallback {
    void onPageScrolled(int position, int x1, int y1);
}
