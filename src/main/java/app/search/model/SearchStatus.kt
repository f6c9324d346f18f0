package app.search.model

import app.utils2.AppUtils
import it.mivenia.android.search.data.entity.Search

/** Whether this search is closed, i.e. saved by the user (status 4). */
fun Search.isStatusClosed(): Boolean = AppUtils.isStatusClosed(this)
