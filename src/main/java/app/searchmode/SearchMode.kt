package app.searchmode

/** The ways a search area can be chosen, in the order the search screen offers them. */
enum class SearchMode {
    AROUND_ME,
    PLACES,
    ISO,
    DRAW,
    METRO,
}
