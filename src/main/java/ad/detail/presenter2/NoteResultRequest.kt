package ad.detail.presenter2

/** Opens the note of an ad: the same input as [app.coroutines.NoteResultInput]. */
typealias NoteResultRequest = app.coroutines.NoteResultInput
