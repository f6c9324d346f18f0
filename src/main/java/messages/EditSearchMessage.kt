package messages

import app.search.ui.AdDetailPresenter
import app.search.ui.SearchEdited

/** The feedback shown once a search was edited: "Search updated". */
val EditSearchMessage: AdDetailPresenter
    get() = SearchEdited.INSTANCE
