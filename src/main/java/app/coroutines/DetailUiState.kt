package app.coroutines

import java.util.Date

/** What the note screen shows of the ad's detail: when its note was last saved. */
typealias DetailUiState = Date
