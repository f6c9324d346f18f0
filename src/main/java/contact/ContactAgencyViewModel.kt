package contact

/** The visit booking's view model under the name SwitchLambda kind 28 builds it by. */
typealias ContactAgencyViewModel = app.booking.ui.BookVisitViewModel
