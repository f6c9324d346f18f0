package storagefactory

/** Opens the app's preference stores: the same as [preferences.PreferencesFactory]. */
typealias StoreFactory = preferences.PreferencesFactory
