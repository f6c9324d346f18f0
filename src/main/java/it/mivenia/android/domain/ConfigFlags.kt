package it.mivenia.android.domain

import com.google.gson.Gson

/** The settings of the domain that the searches are compared by. */
object ConfigFlags {

    /** The serializer that the hash code of a search's filters is computed with. */
    @JvmStatic
    fun searchHash(): Gson = ServiceLocator.gson()
}
