/*
 * AGENCY section spec pairing a paged ad with an optional deep-link URL.
 */
package ad.detail.presenter2

import app.contact.PagedAd

data class Agency(val pagedAd: PagedAd, val deepLinkUrl: String?) : AdSectionSpec(ItemType.AGENCY)
