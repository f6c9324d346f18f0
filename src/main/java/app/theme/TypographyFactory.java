package app.theme;

import app.device.ListingHelper;

import ui.text.TextStyleSpec;
import ui.theme.TextStyles;
import ui.theme.Typography;

/**
 * Stateless singleton; use INSTANCE rather than constructing new copies.
 */
public final class TypographyFactory {
    public static final TypographyFactory INSTANCE = new TypographyFactory();

    /**
     * Builds a new TextStyles on every call, so callers should cache it if they need the same
     * instance.
     */
    public final TextStyles typography() {
        // The twelve specs are passed by position, so reordering them moves sizes and weights to
        // different slots. All of them use the BottomNavItems.items family. Only the tenth passes
        // a packed 0.2 value and a different last argument.
        return new TextStyles(
                new TextStyleSpec(0L, Typography.textSize24, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize20, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize18, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize16, Typography.weightMedium, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize16, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize14, Typography.weightMedium, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize14, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize12, Typography.weightMedium, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize12, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize14, Typography.weightBold, BottomNavItems.items, ListingHelper.packDouble(0.2d), 0, 0L, 16777049),
                new TextStyleSpec(0L, Typography.textSize10, Typography.weightMedium, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.textSize10, Typography.weightSemiBold, BottomNavItems.items, 0L, 0, 0L, 16777177)
        );
    }
}
