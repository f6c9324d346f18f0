package app.http.rest

/** Builds the implementations of the app's REST interfaces on one base URL and client. */
typealias RestClient = retrofit2.Retrofit
