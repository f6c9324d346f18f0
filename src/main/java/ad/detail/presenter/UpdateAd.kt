/*
 * Event carrying a new paged ad, which the collector hands to the contact button presenter.
 */
package ad.detail.presenter

import app.contact.PagedAd

data class UpdateAd(val pagedAd: PagedAd) : AdDetailContract
