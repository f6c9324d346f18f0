package app.blacklist

/**
 * An ad left out of the results of a search: its [id], and [flag] telling whether the user hid it
 * or it is left out by default.
 */
data class BlacklistItem(val id: String?, val flag: BlacklistType)

/** Why an ad is left out of the results, as the code the search sends. */
sealed class BlacklistType(val code: Int)

/** The ad is left out by default, such as one already shown. */
data object DefaultBlacklistType : BlacklistType(0)

/** The user hid the ad. */
data object FlaggedBlacklistType : BlacklistType(1)
