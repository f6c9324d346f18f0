package app.account

/** Builds the view model of a screen from its SavedStateHandle; the screen is the target, the kind picks it. */
typealias ViewModelFactoryLambda = SwitchLambda
