/*
 * Supplies a pixel size from the decoration's resources on each invoke: kind 0 gives margin_small,
 * and every other kind gives margin_half.
 */
package app.locality.search;

import kotlin.jvm.functions.Function0;

public final class DimensionProvider implements Function0 {
    public final int kind;
    public final GridSpacingDecoration decoration;

    public DimensionProvider(GridSpacingDecoration gridSpacingDecoration, int i) {
        this.kind = i;
        this.decoration = gridSpacingDecoration;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getDimension returns a float and the int cast truncates it, so 12.75 becomes 12.
                return Integer.valueOf((int) this.decoration.resources.getDimension(R.dimen.margin_small));
            default:
                return Integer.valueOf((int) this.decoration.resources.getDimension(R.dimen.margin_half));
        }
    }
}
