/*
 * Save action singleton holding fixed text and icon resource IDs. Any two SaveAction instances are
 * equal, whatever IDs they hold.
 */
package search.results2;

public final class SaveAction extends ActionItem {
    public static final SaveAction DEFAULT = new SaveAction(2131952757, 2131231021);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on type alone, which matches the constant hashCode below.
        return obj instanceof SaveAction;
    }

    @Override
    public final int hashCode() {
        // Constant, so every SaveAction hashes alike, as equals requires.
        return -195595871;
    }

    @Override
    public final String toString() {
        return "Save";
    }

    public SaveAction(int textResId, int iconResId) {
        super(textResId, iconResId);
    }
}
