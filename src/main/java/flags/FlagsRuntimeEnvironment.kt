package flags

import app.common.ComponentHolder

/**
 * The feature flags of a run of the app: the app's compact flags completed by the flags provider of
 * the application, held as the app-rating check reads them (ComponentHolder's flags form).
 */
typealias FlagsRuntimeEnvironment = ComponentHolder
