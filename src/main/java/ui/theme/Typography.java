/*
 * Defines the theme's text constants once, when the class loads. Font sizes from 24 down to 10 are
 * packed into longs by ListingHelper.packInt. The three font weights are copied from FontWeight.
 * Three font resources, each paired with its weight, form one font collection. A static
 * composition local is created last.
 */
package ui.theme;

import arrays.ArrayUtils;

import fonts.FontCollection;
import fonts.FontSpec;
import fonts.FontWeight;

import it.mivenia.android.R;

import app.locality.mapping.SingletonProvider;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.device.ListingHelper;

public abstract class Typography {
    public static final long SIZE_24;
    public static final long SIZE_20;
    public static final long SIZE_18;
    public static final long SIZE_16;
    public static final long SIZE_14;
    public static final long SIZE_12;
    public static final long SIZE_10;
    public static final FontWeight WEIGHT_STRONG;
    public static final FontWeight WEIGHT_MEDIUM;
    public static final FontWeight WEIGHT_LIGHT;
    public static final FontCollection FONT_FAMILY;
    public static final ProvidableCompositionLocal LOCAL;

    static {
        ListingHelper.packInt(40);
        ListingHelper.packInt(32);
        ListingHelper.packInt(28);
        // Only the sizes from 24 down are kept in fields; each field stores the packed long, not a
        // plain number.
        SIZE_24 = ListingHelper.packInt(24);
        SIZE_20 = ListingHelper.packInt(20);
        SIZE_18 = ListingHelper.packInt(18);
        SIZE_16 = ListingHelper.packInt(16);
        SIZE_14 = ListingHelper.packInt(14);
        SIZE_12 = ListingHelper.packInt(12);
        SIZE_10 = ListingHelper.packInt(10);
        WEIGHT_STRONG = FontWeight.STRONG;
        WEIGHT_MEDIUM = FontWeight.MEDIUM;
        WEIGHT_LIGHT = FontWeight.LIGHT;
        ListingHelper.packDouble(2.0d);
        ListingHelper.packDouble(1.5d);
        ListingHelper.packDouble(1.25d);
        ListingHelper.packDouble(1.0d);
        // The collection lists the bold, regular and semibold resources in that order, each tagged
        // with the matching FontWeight.
        FontSpec[] fontSpecArr = {ListingHelper.font(R.font.poppins_bold, FontWeight.BOLD), ListingHelper.font(R.font.poppins_regular, FontWeight.REGULAR), ListingHelper.font(R.font.poppins_semibold, FontWeight.SEMI_BOLD)};
        // ArrayUtils.toList turns the three-entry array into the list that FontCollection takes.
        FONT_FAMILY = new FontCollection(ArrayUtils.toList(fontSpecArr));
        // With staticCompositionLocalOf, providing a new value recomposes all content below the
        // provider.
        LOCAL = CompositionLocalKt.staticCompositionLocalOf(new SingletonProvider(21));
    }
}
