package picker

/**
 * The network side of the user's searches' sync, as the sync workers hand it to
 * search.sync2.SearchSyncManager: the holder of the searches' service and its Gson
 * ([app.common.ComponentHolder] kind 12).
 */
typealias NetworkDataSource = app.common.ComponentHolder
