package app.ads.mapper

import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.domain.model.Ad

/** The sub-ads of a multi-unit ad: the [ExtDetail.ads]. */
internal fun ExtDetail.subAds(): List<Ad> = ads

/** How many units a multi-unit ad has: the [ExtDetail.countImmobili]. */
internal fun ExtDetail.subAdCount(): Int = countImmobili

/** The discount that a card shows next to the start price, "(-15%)": the [DiscountedPrice.discount]. */
internal fun DiscountedPrice.priceString(): String? = discount

/** The discount in percent, "(-15%)": the [DiscountedPrice.discount]. */
internal fun DiscountedPrice.percentage(): String? = discount
