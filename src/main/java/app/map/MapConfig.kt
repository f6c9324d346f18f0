/*
 * Reads the configured map scale once into a Float default.
 */
package app.map

import io.sentry.config.ConfigHolder

internal val defaultScale = ConfigHolder.config.mapScale().toFloat()
