package app.compat

import okhttp3.Protocol

/** The name of the protocol as ALPN sends it, such as "http/1.1" or "h2". */
internal val Protocol.protocolName: String get() = toString()
