package app.theme;

import app.device.ListingHelper;

import collections.ArraysKt;

import it.mivenia.android.R;

import ui.font.FontSpec;
import ui.font.FontStyle;
import ui.font.FontWeight;

public abstract class BottomNavItems {
    /**
     * The family offers only regular, semi-bold and bold faces. Every style in TypographyFactory
     * uses it.
     */
    public static final FontStyle items = new FontStyle(ArraysKt.asList(new FontSpec[]{
            ListingHelper.createItemPager(R.font.sf_pro_rounded_regular, FontWeight.regular),
            ListingHelper.createItemPager(R.font.sf_pro_rounded_semibold, FontWeight.semiBold),
            ListingHelper.createItemPager(R.font.sf_pro_rounded_bold, FontWeight.bold)
    }));
}
