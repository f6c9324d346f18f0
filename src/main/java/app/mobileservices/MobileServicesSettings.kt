package app.mobileservices

/** The mobile services' settings object under the services package's name. */
typealias MobileServicesSettings = app.services.MobileServicesSettings
