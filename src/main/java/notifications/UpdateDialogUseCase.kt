package notifications

/** Decides when the dialog about a search's alerts is shown. */
typealias UpdateDialogUseCase = app.repository.SearchRepository
