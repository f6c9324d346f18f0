package app.http.body

/** A buffer of bytes in memory (okio's Buffer). */
typealias Buffer2 = okio.Buffer
