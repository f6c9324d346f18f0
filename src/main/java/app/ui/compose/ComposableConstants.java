package app.ui.compose;

import composable.ComposableLambda;

public abstract class ComposableConstants {
    /**
     * AppBar's default actions.
     */
    public static final ComposableLambda ContentOne = new ComposableLambda(1147253137, SlotLambda.PlaceholderBox, false);
    /**
     * AppBar's default windowInsets.
     */
    public static final ComposableLambda ContentTwo = new ComposableLambda(610606400, SlotLambda.PlaceholderRow, false);

    static {
        new ComposableLambda(1456039789, SlotLambda.PlaceholderColumn, false);
        new ComposableLambda(-1965559807, TitleLambda.PlaceholderLabel, false);
        new ComposableLambda(-768229517, TitleLambda.ContentLabel, false);
        new ComposableLambda(-824323126, SlotLambda.PrimaryPlaceholder, false);
    }
}
