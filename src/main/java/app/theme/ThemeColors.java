/*
 * Defines a palette as public static final longs, each produced by passing a packed long literal
 * through ColorConverter.toColor in a static initializer that runs once, on first use of the
 * class. The calls run strictly in source order, and only some results are kept in named fields.
 * The fields are blank finals assigned inside the block, so none of them, stable included, is a
 * compile-time constant, and reading any of them runs the whole initializer.
 */
package app.theme;

import graphics.ColorConverter;

public abstract class ThemeColors {
    public static final int stable;
    /**
     * Each long holds whatever toColor returns, and the source literal itself is not kept
     * anywhere.
     */
    public static final long accent2;
    public static final long progressGray;
    public static final long unselectedPillColor;
    public static final long blackAlpha20;
    public static final long dayHeaderColor;
    public static final long timelineBackground;
    public static final long fieldBackground;
    public static final long placeholderGray;
    public static final long searchPlaceholder;
    public static final long separatorGray;
    public static final long orange;
    public static final long emailColor;
    public static final long hamburgOrange;
    public static final long bayernRed;
    public static final long stateDotGold;
    public static final long dialogSpinnerBorderColor;
    public static final long dialogTextColor;
    public static final long moenchenGladbachGold;
    public static final long bayerGreen;
    public static final long privacyGold;
    public static final long iconGold;

    // Palette entries without a field are still converted, in palette order
    static {
        // Every blank final field must be assigned exactly once in this block or the class fails
        // to compile, so each new field needs its own assignment here.
        stable = 0;
        // The L suffix is required because these literals exceed Integer.MAX_VALUE, 2147483647,
        // and cannot be int literals.
        ColorConverter.toColor(4294963953L);
        ColorConverter.toColor(4294960611L);
        ColorConverter.toColor(4294951871L);
        privacyGold = ColorConverter.toColor(4294941588L);
        ColorConverter.toColor(4294933105L);
        iconGold = ColorConverter.toColor(4294924622L);
        ColorConverter.toColor(4291577662L);
        ColorConverter.toColor(4288165166L);
        ColorConverter.toColor(4286196517L);
        ColorConverter.toColor(4284227612L);
        // Named and unnamed conversions are interleaved, so moving a named line keeps its value
        // but changes the order of the toColor calls.
        accent2 = ColorConverter.toColor(4293850103L);
        progressGray = ColorConverter.toColor(4280380053L);
        unselectedPillColor = ColorConverter.toColor(4292932324L);
        blackAlpha20 = ColorConverter.toColor(4281838418L);
        dayHeaderColor = ColorConverter.toColor(4294303191L);
        timelineBackground = ColorConverter.toColor(4290847744L);
        fieldBackground = ColorConverter.toColor(4294375160L);
        placeholderGray = ColorConverter.toColor(4292204509L);
        searchPlaceholder = ColorConverter.toColor(4290297286L);
        separatorGray = ColorConverter.toColor(4288784308L);
        orange = ColorConverter.toColor(4285428865L);
        emailColor = ColorConverter.toColor(4281480250L);
        ColorConverter.toColor(4280362027L);
        ColorConverter.toColor(4294309623L);
        stateDotGold = ColorConverter.toColor(4294964972L);
        ColorConverter.toColor(4294962905L);
        ColorConverter.toColor(4294956967L);
        ColorConverter.toColor(4294884717L);
        dialogSpinnerBorderColor = ColorConverter.toColor(4294878779L);
        dialogTextColor = ColorConverter.toColor(4294873098L);
        ColorConverter.toColor(4291523336L);
        ColorConverter.toColor(4288239366L);
        ColorConverter.toColor(4286203141L);
        ColorConverter.toColor(4284232708L);
        hamburgOrange = ColorConverter.toColor(4294965487L);
        bayernRed = ColorConverter.toColor(4294814002L);
        moenchenGladbachGold = ColorConverter.toColor(4293654777L);
        ColorConverter.toColor(4292407796L);
        ColorConverter.toColor(4288995301L);
        ColorConverter.toColor(4284992211L);
        ColorConverter.toColor(4281776581L);
        bayerGreen = ColorConverter.toColor(4278495159L);
        ColorConverter.toColor(4278420882L);
        ColorConverter.toColor(4278346605L);
        ColorConverter.toColor(4278341720L);
        ColorConverter.toColor(4278271042L);
        ColorConverter.toColor(4294243326L);
        ColorConverter.toColor(4293519357L);
        ColorConverter.toColor(4291610619L);
        ColorConverter.toColor(4289307128L);
        ColorConverter.toColor(4287464437L);
        ColorConverter.toColor(4285621491L);
        ColorConverter.toColor(4284108994L);
        ColorConverter.toColor(4282596497L);
        ColorConverter.toColor(4281741428L);
        ColorConverter.toColor(4280886360L);
    }
}
