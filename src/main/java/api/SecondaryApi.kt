package api

/** The legacy ads service, reached through the main Retrofit. */
typealias SecondaryApi = app.ad.api.AdApi
