// Stands in for the builder of datatransport's client health metrics, whose fields the store's
// code fills one by one: the time window, the drop counts of each log source, the totals and the
// app's namespace.
package metricsbuilder

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow

class MetricsBuilder {
    @JvmField var window: TimeWindow? = null
    @JvmField var entries: MutableList<LogSourceMetrics>? = null
    @JvmField var totals: GlobalMetrics? = null
    @JvmField var namespace: String = ""

    fun build(): ClientMetrics = ClientMetrics.newBuilder()
        .setWindow(window)
        .setLogSourceMetricsList(entries ?: mutableListOf())
        .setGlobalMetrics(totals)
        .setAppNamespace(namespace)
        .build()
}
