package adreport

/**
 * What the error report form shows when something goes wrong: the errors view model emits these
 * on its error events and the form's collector renders them.
 */
interface ErrorDialogState {

    /**
     * The report could not go out because the device is offline: the form asks, in a dialog that
     * needs its context, whether to send it again.
     */
    object ContextRequiredEvent : ErrorDialogState
}

/** The error types of the form could not be loaded; the failure is already logged. */
object ErrorTypesFailedEvent : ErrorDialogState
