package app.tracking.repository

import app.tracking.api.TrackCallApi

/**
 * Sends the reports of calls to advertisers through [api].
 */
class TrackCallAdvertiserRepository(val api: TrackCallApi)
