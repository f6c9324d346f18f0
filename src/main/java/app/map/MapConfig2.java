/*
 * Immutable width, height and scale triple with value-based equality, a matching hash and a
 * readable string. Two instances are equal only when all three ints match.
 */
package app.map;

import app.dispatch.HashUtils;
import strings.UrlUtils;

public final class MapConfig2 {
    public final int width;
    public final int height;
    public final int scale;

    public MapConfig2(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapConfig2)) {
            return false;
        }
        MapConfig2 mapConfig = (MapConfig2) obj;
        if (this.width != mapConfig.width) {
            return false;
        }
        if (this.height != mapConfig.height) {
            return false;
        }
        return this.scale == mapConfig.scale;
    }

    public final int hashCode() {
        // Combines height with width's hash times 31 through HashUtils.combine, then adds scale's
        // hash. It reads the same three fields that equals compares, so equal configs hash alike.
        return Integer.hashCode(this.scale) + HashUtils.combine(this.height, Integer.hashCode(this.width) * 31, 31);
    }

    public final String toString() {
        // The label is MapConfig, so width 1080 and height 720 print as MapConfig(width=1080,
        // height=720, scale= before the helper receives scale and the closing bracket.
        StringBuilder sb = new StringBuilder("MapConfig(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", scale=");
        return UrlUtils.finishToString(sb, this.scale, ")");
    }
}
