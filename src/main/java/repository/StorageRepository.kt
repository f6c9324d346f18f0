package repository

import app.map.search2.WorkHelper

/** The stored data of the account named [name], read and written through [helper]. */
class StorageRepository(@JvmField val helper: WorkHelper, @JvmField val name: String?)
