package ad.listing.card

/**
 * The row that asks the user to log in, shown among the ads when the list's availability is
 * disabled for anonymous users.
 */
data object DisabledAvailability : ListItem
