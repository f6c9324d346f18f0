/*
 * Edit action singleton holding fixed text and icon resource IDs. Any two EditAction instances are
 * equal, whatever IDs they hold.
 */
package search.results2;

public final class EditAction extends ActionItem {
    public static final EditAction DEFAULT = new EditAction(2131952394, 2131231186);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on type alone, which matches the constant hashCode below.
        return obj instanceof EditAction;
    }

    @Override
    public final int hashCode() {
        // Constant, so every EditAction hashes alike, as equals requires.
        return -196010450;
    }

    @Override
    public final String toString() {
        return "Edit";
    }

    public EditAction(int textResId, int iconResId) {
        super(textResId, iconResId);
    }
}
