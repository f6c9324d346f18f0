package app.map

import io.sentry.config.a_2

/**
 * Evaluated once, when this file's top-level values are first used, and fixed after that.
 */
internal val defaultScale = a_2.a.mapScale().toFloat()
