package network

/**
 * The searches' sync services with the Gson that their answers are read with
 * ([app.common.ComponentHolder] kind 12: the searches' service first, the Gson second).
 */
typealias SearchSyncNetworkDataSource = app.common.ComponentHolder
