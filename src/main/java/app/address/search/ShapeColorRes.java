/*
 * Value pair of stroke and fill colour integers, with equality, hashing and text built from both
 * fields.
 */
package app.address.search;

public final class ShapeColorRes {
    public final int strokeColor;
    public final int fillColor;

    public ShapeColorRes(int strokeColor, int fillColor) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShapeColorRes)) return false;
        ShapeColorRes o = (ShapeColorRes) other;
        // Both fields must match; the stroke comparison is checked first.
        if (this.strokeColor != o.strokeColor) return false;
        return this.fillColor == o.fillColor;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so strokeColor 2 and fillColor 3 hash to
        // 2*31+3 = 65.
        return Integer.hashCode(this.fillColor) + Integer.hashCode(this.strokeColor) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("ShapeColorRes(strokeColor=");
        sb2.append(this.strokeColor);
        sb2.append(", fillColor=");
        // Produces, for example, "ShapeColorRes(strokeColor=2, fillColor=3)".
        return strings.StringBuilders.appendAndBuild(sb2, this.fillColor, ")");
    }
}
