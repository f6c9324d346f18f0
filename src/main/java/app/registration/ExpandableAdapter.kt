package app.registration

import auth.error.ErrorMessage
import auth.error.RegistrationStep

/**
 * A state of the registration screen, as its state sink receives it.
 */
sealed interface ExpandableAdapter

/** The steps that the registration shows, in order. */
data class AdTag(val pages: ArrayList<RegistrationStep>) : ExpandableAdapter

/** The email page is on screen. */
data class AdDetailResult(val page: Int) : ExpandableAdapter

/** The user page is on screen. */
data class ExpandableGroup(val page: Int) : ExpandableAdapter

/** The phone page is on screen. */
data class ConsentState(val page: Int) : ExpandableAdapter

/** The password page is on screen. */
data class ReportViewModel(val page: Int) : ExpandableAdapter

/** The registration failed with [error]. */
data class ContactCompanion(val error: ErrorMessage) : ExpandableAdapter

/** A registration request is running. */
data object MessagesFragment : ExpandableAdapter
