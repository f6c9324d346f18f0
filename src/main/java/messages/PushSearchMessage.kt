package messages

import app.search.ui.AdDetailPresenter
import app.search.ui.SearchDeleted

/** The feedback shown once a search was deleted from its editor: "Search deleted". */
val PushSearchMessage: AdDetailPresenter
    get() = SearchDeleted.INSTANCE
