package app.searchmode

/**
 * The ways a search area can be chosen, in the order the search screen offers them: the same enum
 * as [app.parcel2.ItemType], whose companion holds these names (AROUND_ME, PLACES, ISO, DRAW, METRO).
 */
typealias SearchMode = app.parcel2.ItemType
