package messages

import app.search.ui.AdDetailPresenter
import app.search.ui.SearchDeleted

/** The feedback shown once a search was deleted from its editor (action 0): "Search deleted". */
val EditSearchMessage: AdDetailPresenter
    get() = SearchDeleted.INSTANCE
