package remote

/** The saved searches' remote part that the search screens count alerts through. */
typealias SearchNetworkSource = app.data.adapter.MicrozoneRepository
