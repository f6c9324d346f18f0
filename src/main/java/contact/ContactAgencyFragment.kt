package contact

/**
 * The visit booking screen under the name SwitchLambda kind 28 gives it: kind 28 is the factory of
 * its view model (ViewModelFactoryProducer kind 26 hands it the booking fragment).
 */
typealias ContactAgencyFragment = app.booking.ui.BookVisitFragment
