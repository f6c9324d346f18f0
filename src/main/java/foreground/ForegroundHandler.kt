package foreground

/** Runs background work in the foreground when it asks to. */
typealias ForegroundHandler = androidx.work.impl.foreground.ForegroundProcessor
