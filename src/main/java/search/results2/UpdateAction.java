/*
 * Update action singleton holding fixed text and icon resource IDs. Any two UpdateAction instances
 * are equal, whatever IDs they hold.
 */
package search.results2;

public final class UpdateAction extends ActionItem {
    public static final UpdateAction DEFAULT = new UpdateAction(2131951719, 2131231060);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on type alone, which matches the constant hashCode below.
        return obj instanceof UpdateAction;
    }

    @Override
    public final int hashCode() {
        // Constant, so every UpdateAction hashes alike, as equals requires.
        return 1081503725;
    }

    @Override
    public final String toString() {
        return "Update";
    }

    public UpdateAction(int textResId, int iconResId) {
        super(textResId, iconResId);
    }
}
