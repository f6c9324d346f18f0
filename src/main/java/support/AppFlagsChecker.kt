package support

/** The app's remote flags, among them whether the app is down or must be updated: [it.mivenia.android.flags.FlagsProvider]. */
typealias AppFlagsChecker = it.mivenia.android.flags.FlagsProvider
