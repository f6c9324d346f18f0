package base

/** A view model that hands one-off events to its screen: [app.base.BaseViewModel]. */
typealias BaseViewModel = app.base.BaseViewModel
