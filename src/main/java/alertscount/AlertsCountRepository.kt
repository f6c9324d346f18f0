package alertscount

/** Counts the user's searches with immediate alerts, over the searches' controller. */
typealias AlertsCountRepository = app.data.adapter.MicrozoneRepository
