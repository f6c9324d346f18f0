package messaging.thread

/** A flow of what the presenter makes of each participant state (kind 0 the banner, 1 the menu). */
typealias IntermediateFlow = SuspendingCollector
