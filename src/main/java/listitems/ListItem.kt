package listitems

/** A row of the list of ads: [ad.listing.card.ListItem]. */
typealias ListItem = ad.listing.card.ListItem
