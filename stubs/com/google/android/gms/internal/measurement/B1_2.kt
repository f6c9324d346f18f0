// Stand-in for the measurement SDK's Gservices observer, under the minified name that the code
// uses (kind 0): any change of the settings marks the cache so that its next read starts a new
// generation.
package com.google.android.gms.internal.measurement

import android.database.ContentObserver

class B1_2(private val cache: x1_2, private val kind: Int) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        cache.a.set(true)
    }
}
