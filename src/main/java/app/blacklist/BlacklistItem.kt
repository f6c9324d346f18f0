package app.blacklist

/** An ad left out of (or kept in) the results of a search: the same as [ListEntry]. */
typealias BlacklistItem = ListEntry

/** Why an ad is listed, as the list it goes to: the same as [ListFilter]. */
typealias BlacklistType = ListFilter

/** The ad is kept in the results: [WhitelistFilter]. */
typealias DefaultBlacklistType = WhitelistFilter

/** The user hid the ad: [BlacklistFilter]. */
typealias FlaggedBlacklistType = BlacklistFilter
