package repository

import app.dispatch.NetworkDeps
import app.map.search2.WorkHelper
import scheduler.TaskScheduler

/**
 * The user's locations, read through [helper] and [dispatcher] and kept up to date by the work of
 * [scheduler].
 */
class LocationRepository(
    @JvmField val helper: WorkHelper,
    @JvmField val dispatcher: NetworkDeps,
    @JvmField val scheduler: TaskScheduler,
)
