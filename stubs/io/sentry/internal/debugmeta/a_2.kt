package io.sentry.internal.debugmeta

import java.util.Properties

/**
 * Stands for Sentry's loader of the debug meta properties (IDebugMetaLoader, minified): [f] loads
 * the properties files of the app, or null when there are none.
 */
interface a_2 {

    fun f(): List<Properties>?
}
