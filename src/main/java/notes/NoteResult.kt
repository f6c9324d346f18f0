package notes

/** The note that the user wrote on an ad: the same as [app.coroutines.NoteResultOutput]. */
typealias NoteResult = app.coroutines.NoteResultOutput
