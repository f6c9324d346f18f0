package factory

/** Builds a screen's view model from its SavedStateHandle; the screen is the receiver, the kind picks the model. */
typealias ViewModelCreator = app.media.ui.SwitchLambda
