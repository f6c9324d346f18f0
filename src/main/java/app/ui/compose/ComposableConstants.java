/*
 * Builds composable lambda instances from SlotLambda and TitleLambda blocks once, at class load.
 * AppBar takes ContentOne as its default actions and ContentTwo as its default window insets.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableConstants {
    /**
     * Each instance gets a fixed integer key and false for its tracked argument.
     */
    public static final ComposableLambda ContentOne = ComposableLambdaKt.composableLambdaInstance(1147253137, false, SlotLambda.boxSlot);
    public static final ComposableLambda ContentTwo = ComposableLambdaKt.composableLambdaInstance(610606400, false, SlotLambda.rowSlot);

    static {
        ComposableLambdaKt.composableLambdaInstance(1456039789, false, SlotLambda.columnSlot);
        ComposableLambdaKt.composableLambdaInstance(-1965559807, false, TitleLambda.PlaceholderLabel);
        ComposableLambdaKt.composableLambdaInstance(-768229517, false, TitleLambda.ContentLabel);
        ComposableLambdaKt.composableLambdaInstance(-824323126, false, SlotLambda.topBarSlot);
    }
}
