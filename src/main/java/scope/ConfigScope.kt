package scope

/** The scope of the crash reports that a configuration block may change: Sentry's [io.sentry.IScope]. */
typealias ConfigScope = io.sentry.IScope
