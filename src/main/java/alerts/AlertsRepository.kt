package alerts

/** The alerts of the user's searches, over the searches' controller. */
typealias AlertsRepository = app.data.adapter.MicrozoneRepository
