package app.contact.tracking

import user.tracking.AdSearchListener
import user.tracking.AnalyticsValues
import user.tracking.EntryPoint

/**
 * The tracker of one ad card: its ad and search events go to [AnalyticsValues], and the contacts
 * started from it are tagged with the [entryPoint] of the list that shows the card.
 */
class ListingContactTracker : AdSearchListener by AnalyticsValues, ContactTracker {

    override var entryPoint: EntryPoint? = null
}
