package http

/** A protocol of HTTP (OkHttp's Protocol), whose text is its name, such as "h2". */
typealias Protocol = okhttp3.Protocol
