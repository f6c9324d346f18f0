/*
 * Loads the value for one key through the provider's primary delegate and helper, both cast before
 * lookup.
 */
package fetch

import app.map.search2.RemoteConfigProvider
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2

internal class FetchValueLambda(private val source: RemoteConfigProvider, private val key: String) {
    suspend fun load(): Any? {
        return ((source.primary as TrackingDelegate).helper as I1_2).v(key)
    }
}
