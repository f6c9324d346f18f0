/*
 * Holds one shared FontCollection made of three rounded font resources at regular, semi-bold and
 * bold weights; TypographyFactory uses it as the family for every text style.
 */
package app.theme;

import app.device.ListingHelper;

import kotlin.collections.ArraysKt;

import it.mivenia.android.R;

import fonts.FontCollection;
import fonts.FontSpec;
import fonts.FontWeight;

public abstract class BottomNavItems {
    public static final FontCollection items = new FontCollection(ArraysKt.asList(new FontSpec[]{
            ListingHelper.font(R.font.sf_pro_rounded_regular, FontWeight.REGULAR),
            ListingHelper.font(R.font.sf_pro_rounded_semibold, FontWeight.SEMI_BOLD),
            ListingHelper.font(R.font.sf_pro_rounded_bold, FontWeight.BOLD)
    }));
}
