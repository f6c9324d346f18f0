// Stand-in for the measurement SDK's Gservices reader, under the minified name that the code uses:
// b() reads one setting by key, c() reads every setting under the given key prefixes. A query that
// the provider refuses throws zzhx. An instance makes the map that c() fills: kind 2 sizes it to
// the rows read, with load factor 1.0.
package com.google.android.gms.internal.measurement

import android.content.ContentResolver

class h2_2(private val kind: Int) {

    fun a(size: Int): HashMap<String, String?> = if (kind == 2) HashMap(size, 1.0f) else HashMap(size)

    companion object {
        @JvmStatic
        @Throws(zzhx::class)
        fun b(resolver: ContentResolver, key: String): String? {
            val cursor = try {
                resolver.query(z1_2.a, null, null, arrayOf(key), null)
            } catch (e: RuntimeException) {
                throw zzhx("Unable to query Gservices", e)
            } ?: throw zzhx("Gservices query failed for $key")
            cursor.use {
                return if (it.moveToFirst()) it.getString(1) else null
            }
        }

        @JvmStatic
        @Throws(zzhx::class)
        fun c(resolver: ContentResolver, prefixes: Array<String>, factory: h2_2): HashMap<String, String?> {
            val cursor = try {
                resolver.query(z1_2.b, null, null, prefixes, null)
            } catch (e: RuntimeException) {
                throw zzhx("Unable to query Gservices", e)
            } ?: throw zzhx("Gservices prefix query failed")
            cursor.use {
                val map = factory.a(it.count)
                while (it.moveToNext()) {
                    map[it.getString(0)] = it.getString(1)
                }
                return map
            }
        }
    }
}
