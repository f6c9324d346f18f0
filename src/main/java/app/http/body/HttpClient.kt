package app.http.body

import okhttp3.OkHttpClient

/** The app's HTTP client. */
typealias HttpClient = OkHttpClient

/** The client that [builder] describes. */
fun HttpClient(builder: ClientBuilder): OkHttpClient = builder.build()
