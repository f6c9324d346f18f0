/*
 * Composable block that draws the text Title through InfoButtonStyle.text, with every other
 * argument left at zero or null. Two shared instances exist, mode 0 and mode 1, and both modes run
 * the same steps. It draws unless the low two bits of the flags equal 2 and the composer reports
 * skipping, in which case it skips to the end of its group.
 */
package app.ui.compose;

import app.search.coroutines.InfoButtonStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TitleLambda implements Function2 {
    /**
     * Both instances are wrapped as composable lambdas in ComposableConstants.
     */
    public static final TitleLambda PlaceholderLabel = new TitleLambda(0);
    public static final TitleLambda ContentLabel = new TitleLambda(1);
    public final int mode;

    public TitleLambda(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        if (this.mode != 0) {
            Composer composer = (Composer) arg1;
            // Flags 2 mean unchanged and not forced. Any other low bits, such as 0 or a set bit 0,
            // draw without asking the composer.
            if ((((Number) arg2).intValue() & 3) == 2) {
                boolean skipping = composer.getSkipping();
                if (skipping) {
                    composer.skipToGroupEnd();
                } else {
                    InfoButtonStyle.text("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
            } else {
                InfoButtonStyle.text("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            }
        } else {
            Composer composer = (Composer) arg1;
            if ((((Number) arg2).intValue() & 3) == 2) {
                boolean skipping = composer.getSkipping();
                if (skipping) {
                    composer.skipToGroupEnd();
                } else {
                    InfoButtonStyle.text("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
            } else {
                InfoButtonStyle.text("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            }
        }
        return Unit.INSTANCE;
    }
}
