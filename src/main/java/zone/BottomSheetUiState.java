/*
 * Immutable value holding one flag, isToCollapse; its equality, hash code and toString all come
 * from that flag alone.
 */
package zone;

public final class BottomSheetUiState {
    public final boolean isToCollapse;

    public BottomSheetUiState(boolean isToCollapse) {
        this.isToCollapse = isToCollapse;
    }

    /**
     * Two states are equal exactly when both are BottomSheetUiState and their flags match.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BottomSheetUiState)) return false;
        return this.isToCollapse == ((BottomSheetUiState) o).isToCollapse;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isToCollapse);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BottomSheetUiState(isToCollapse=");
        sb.append(this.isToCollapse);
        sb.append(")");
        return sb.toString();
    }
}
