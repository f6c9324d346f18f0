package strings

/** What the sorting sheet reads its texts from: a context of the app. */
typealias MapStyleHandle = android.content.Context
