// Stand-in for the Distil bot-protection SDK (com.distil.protection.android), which no registry
// here serves: a plain stand-in that lets the code run. It gives a Protection for the protected
// API's address; it checks nothing: its token is one random value per Protection.
package com.distil.protection.android

import android.content.Context
import java.net.URL
import java.util.UUID

class Protection private constructor(val protectedUrl: URL) {

    private val token: String = UUID.randomUUID().toString()

    /** The token that the requests to [protectedUrl] carry. */
    fun getToken(): String = token

    companion object {
        /** The Protection of the API at [url]; the context is what the SDK would keep its state in. */
        @JvmStatic
        fun protection(context: Context, url: URL): Protection = Protection(url)
    }
}
