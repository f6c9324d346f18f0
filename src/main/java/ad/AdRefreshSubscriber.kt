package ad

/**
 * Saves the ad of a response locally with its status, then emits the stored response: the job of
 * [AdStatusUpdate].
 */
typealias AdRefreshSubscriber = AdStatusUpdate
