package app.geo

import android.content.Context

/**
 * Where the geographic screens read the texts they give to the places they build, such as the
 * name of a search area.
 */
class GeoRepository(val context: Context)
