package callbacks

/** A receiver of the results that the main screen's launchers and dialogs hand back. */
interface ResultListener
