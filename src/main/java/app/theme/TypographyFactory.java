/*
 * Singleton factory whose typography() call builds a new TextStyles of twelve text styles each
 * time. Every style uses BottomNavItems.items as its font family, with sizes running from 24 down
 * to 10 and weights from medium to bold.
 */
package app.theme;

import app.device.ListingHelper;
import fonts.FontWeight;

import ui.text.TextStyleSpec;
import ui.theme.TextStyles;
import ui.theme.Typography;

public final class TypographyFactory {
    /**
     * Shared instance, and the class keeps no other state.
     */
    public static final TypographyFactory INSTANCE = new TypographyFactory();

    /**
     * A fresh set of styles is allocated on every call, so callers should not rely on getting the
     * same instance back.
     */
    public final TextStyles typography() {
        // Arguments are positional, so reordering them changes which style each slot of TextStyles
        // receives. Only the tenth style passes a non-zero value from
        // ListingHelper.packDouble(0.2d) in the fifth position, and a different final int,
        // 16777049 instead of 16777177.
        return new TextStyles(
                new TextStyleSpec(0L, Typography.SIZE_24, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_20, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_18, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_16, FontWeight.MEDIUM, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_16, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_14, FontWeight.MEDIUM, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_14, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_12, FontWeight.MEDIUM, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_12, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_14, FontWeight.BOLD, BottomNavItems.items, ListingHelper.packDouble(0.2d), 0, 0L, 16777049),
                new TextStyleSpec(0L, Typography.SIZE_10, FontWeight.MEDIUM, BottomNavItems.items, 0L, 0, 0L, 16777177),
                new TextStyleSpec(0L, Typography.SIZE_10, FontWeight.SEMI_BOLD, BottomNavItems.items, 0L, 0, 0L, 16777177)
        );
    }
}
