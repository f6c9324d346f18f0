package messages

import app.search.ui.AdDetailPresenter
import app.search.ui.SearchEdited

/** The feedback shown once a search was saved from its editor (action 1): "Search updated". */
val PushSearchMessage: AdDetailPresenter
    get() = SearchEdited.INSTANCE
