package functions

/** A handler of the ad detail's sections with no argument, bound to a presenter method. */
typealias PresenterFunction0 = ad.detail.action.DetailActionFunction

/** A handler of the ad detail's sections with one argument, bound to a presenter method. */
typealias PresenterFunction1 = ad.detail.action.ViewEventHandler

/** A handler of the ad detail's sections with two arguments, bound to a presenter method. */
typealias PresenterFunction2 = ad.detail.action.PairEventHandler
