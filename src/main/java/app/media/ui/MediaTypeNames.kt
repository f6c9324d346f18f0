package app.media.ui

/** The media screen's view model as the factories that build it name it. */
typealias AdsListUiState = MediaViewModel

/** The route of the media screen's events as the factories that build it name it. */
typealias AdDetailCompanion = EventRouter

/** A click handler of a list, as the licenses list hands its entries to it. */
typealias LambdaReference = (Any?) -> Unit

/** The activity that hosts the media screen's tabs. */
typealias DownloadViewModelHolder = it.mivenia.android.media.presentation.MediaActivity
