package contacts

/** The settings of the ad detail's contact section, around the app's configuration: the same as [app.ad.ObjectHolder]. */
typealias ContactsConfig = app.ad.ObjectHolder
