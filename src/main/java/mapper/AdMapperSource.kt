package mapper

import app.map.search2.AdMapperContext

/** The source of the ads' mapping, built on the app's [context] (AssetsProvider makes one). */
class AdMapperSource(val context: AdMapperContext)
