package app.util

import app.map.search2.WorkGenerationalId

/** The token of one run of the work [id], by which that run is stopped. */
class ResultFuture(val id: WorkGenerationalId)
