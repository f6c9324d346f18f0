package note

/** The user's note on the ad: the same view as [app.coroutines.NoteView]. */
typealias NoteSectionView = app.coroutines.NoteView
