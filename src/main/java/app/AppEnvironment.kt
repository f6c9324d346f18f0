package app

/** The running application, as the screens that set up its domain see it. */
typealias AppEnvironment = it.mivenia.android.presentation.BaseApplication
