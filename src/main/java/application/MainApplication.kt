package application

/** The app's application: [it.mivenia.android.presentation.BaseApplication]. */
typealias MainApplication = it.mivenia.android.presentation.BaseApplication
