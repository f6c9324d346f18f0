package flow

import kotlinx.coroutines.flow.StateFlow

/** A state that a screen shows while a request runs: its progress or its outcome. */
typealias ProgressController = StateFlow<Any?>
