package activities

/** The activity that hosts the app's screens: the same as [host.HostActivity]. */
typealias HostActivity = host.HostActivity
