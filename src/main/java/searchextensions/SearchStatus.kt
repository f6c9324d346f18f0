package searchextensions

import app.utils2.AppUtils
import it.mivenia.android.search.data.entity.Search

/** Whether this search is one of the user's saved searches (status 4). */
fun Search.isSaved(): Boolean = AppUtils.isStatusClosed(this)

/** Whether this search is a recent one that the user can still save (status 2). */
fun Search.canBeSaved(): Boolean = AppUtils.isStatusOpen(this)
