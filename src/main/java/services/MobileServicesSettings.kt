package services

/** The mobile-services settings object that the services component provides (getStoreProvider). */
typealias MobileServicesSettings = app.mobileservices.MobileServicesSettings
