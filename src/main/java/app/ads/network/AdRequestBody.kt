package app.ads.network

/** The body of an ad error report as the report service reads it: [app.errorreporting.model.AdRequestBody]. */
typealias AdRequestBody = app.errorreporting.model.AdRequestBody
