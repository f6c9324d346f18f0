package searches

import app.utils2.AppUtils
import it.mivenia.android.search.data.entity.Search

/** The search is an open one (status 2), as [AppUtils.isStatusOpen] tells. */
val Search?.isStatusOpen: Boolean
    get() = AppUtils.isStatusOpen(this)

/** The search is a closed one (status 4), as [AppUtils.isStatusClosed] tells. */
val Search?.isStatusClosed: Boolean
    get() = AppUtils.isStatusClosed(this)
