package providers

import app.search.serialization.SearchRepository

/** The saved searches of the user, as the home screen reads them: their [repository]. */
class SearchProvider(@JvmField val repository: SearchRepository)
