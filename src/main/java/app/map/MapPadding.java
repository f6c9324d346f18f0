/*
 * Immutable top and bottom padding pair with value equality, where equals compares only top and
 * bottom.
 */
package app.map;

import app.dispatch.HashUtils;
import strings.UrlUtils;

// Left and right padding are always zero.
public final class MapPadding {
    public final int top;
    public final int bottom;

    /**
     * The first argument is top and the second is bottom.
     */
    public MapPadding(int i, int i2) {
        this.top = i;
        this.bottom = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPadding)) {
            return false;
        }
        MapPadding mapPadding = (MapPadding) obj;
        if (this.top != mapPadding.top) {
            return false;
        }
        return this.bottom == mapPadding.bottom;
    }

    public final int hashCode() {
        // Hashes as if four sides were present, in the order left zero, top, right zero, then
        // bottom. This matches the order toString prints, and it stays consistent with equals
        // because the zeros never vary.
        return Integer.hashCode(this.bottom) + HashUtils.combine(0, HashUtils.combine(this.top, Integer.hashCode(0) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MapPadding(left=");
        // The fixed zeros give output such as MapPadding(left=0, top=24, right=0, bottom= before
        // the helper appends bottom.
        sb.append(0);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(0);
        sb.append(", bottom=");
        return UrlUtils.finishToString(sb, this.bottom, ")");
    }
}
