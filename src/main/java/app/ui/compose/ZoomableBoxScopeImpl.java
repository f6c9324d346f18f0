/*
 * Immutable pair of a scale and a packed offset, exposed through the ZoomableBoxScope getters,
 * with value equality, hashing and a readable string.
 */
package app.ui.compose;

import design.ZoomableBoxScope;
import geometry.OffsetKt;

public final class ZoomableBoxScopeImpl implements ZoomableBoxScope {
    public final float scale;
    public final long offset;

    public ZoomableBoxScopeImpl(float scale, long offset) {
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomableBoxScopeImpl)) {
            return false;
        }
        ZoomableBoxScopeImpl other = (ZoomableBoxScopeImpl) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode below.
        if (Float.compare(scale, other.scale) != 0) {
            return false;
        }
        if (!OffsetKt.isEqual(offset, other.offset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the scale's hash plus the offset's hash, with the int arithmetic
        // wrapping on overflow.
        int res = Float.hashCode(scale) * 31;
        res += Long.hashCode(offset);
        return res;
    }

    @Override
    public final String toString() {
        String offsetStr = OffsetKt.describe(this.offset);
        return "ZoomableBoxScopeImpl(scale=" + this.scale + ", offset=" + offsetStr + ")";
    }
}
