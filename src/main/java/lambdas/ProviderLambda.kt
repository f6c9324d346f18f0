package lambdas

/** The shared lazy provider that builds a screen's view model, by kind. */
typealias ProviderLambda = obnevan.ViewModelFactoryProducer
