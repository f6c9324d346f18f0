/*
 * Base type carrying a text and an icon resource ID; the constructor takes the text first.
 */
package search.results2;

public abstract class ActionItem {
    public final int iconResId;
    public final int textResId;

    public ActionItem(int textResId, int iconResId) {
        this.textResId = textResId;
        this.iconResId = iconResId;
    }
}
