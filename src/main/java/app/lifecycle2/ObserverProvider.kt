package app.lifecycle2

/**
 * Makes, when first asked for, what a screen observes: the same class as
 * [providers.ProviderLambda].
 */
typealias ObserverProvider = providers.ProviderLambda
