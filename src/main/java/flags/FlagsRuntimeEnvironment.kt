package flags

import app.delegating.DelegatingAdapter

/**
 * The feature flags of a run of the app: those of [delegate], the app's compact flags, completed by
 * [flagsProvider], the flags provider of the application.
 */
class FlagsRuntimeEnvironment(@JvmField val delegate: DelegatingAdapter, @JvmField val flagsProvider: Any?)
