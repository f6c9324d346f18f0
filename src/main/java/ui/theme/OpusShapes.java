/*
 * Holds five corner sizes, from sharp to fully rounded. Equality, hashing and text form are built
 * from all five fields in declaration order, so two instances with equal sizes are interchangeable
 * as keys.
 */
package ui.theme;

import androidx.compose.foundation.shape.CornerSize;

public final class OpusShapes {
    public final CornerSize sharp;
    public final CornerSize borderRadiusSmall;
    public final CornerSize borderRadiusMedium;
    public final CornerSize borderRadiusLarge;
    public final CornerSize borderRadiusRounded;

    public OpusShapes(CornerSize cornerSize, CornerSize cornerSize2, CornerSize cornerSize3, CornerSize cornerSize4, CornerSize cornerSize5) {
        this.sharp = cornerSize;
        this.borderRadiusSmall = cornerSize2;
        this.borderRadiusMedium = cornerSize3;
        this.borderRadiusLarge = cornerSize4;
        this.borderRadiusRounded = cornerSize5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpusShapes)) {
            return false;
        }
        OpusShapes opusShapes = (OpusShapes) obj;
        // Each field's own equals is called on it, so a null field throws NullPointerException
        // here.
        return this.sharp.equals(opusShapes.sharp) && this.borderRadiusSmall.equals(opusShapes.borderRadiusSmall) && this.borderRadiusMedium.equals(opusShapes.borderRadiusMedium) && this.borderRadiusLarge.equals(opusShapes.borderRadiusLarge) && this.borderRadiusRounded.equals(opusShapes.borderRadiusRounded);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order. If every hash is 1: 1*31+1=32,
        // 32*31+1=993, 993*31+1=30784, 30784*31+1=954305.
        return this.borderRadiusRounded.hashCode() + ((this.borderRadiusLarge.hashCode() + ((this.borderRadiusMedium.hashCode() + ((this.borderRadiusSmall.hashCode() + (this.sharp.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Gives text such as "OpusShapes(sharp=..., borderRadiusSmall=..., ...)", with each
        // field's own toString between the labels.
        StringBuilder sb = new StringBuilder("OpusShapes(sharp=");
        sb.append(this.sharp);
        sb.append(", borderRadiusSmall=");
        sb.append(this.borderRadiusSmall);
        sb.append(", borderRadiusMedium=");
        sb.append(this.borderRadiusMedium);
        sb.append(", borderRadiusLarge=");
        sb.append(this.borderRadiusLarge);
        sb.append(", borderRadiusRounded=");
        sb.append(this.borderRadiusRounded);
        sb.append(")");
        return sb.toString();
    }
}
