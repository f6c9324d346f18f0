// Stands for Google's Data Transport Event under the minified name that the code uses: the event
// of [payload] sent with [priority] (telemetry for VERY_LOW, urgent for HIGHEST, data otherwise)
// and its [productData], if any.
package r4

import com.google.android.datatransport.Event
import com.google.android.datatransport.Priority
import com.google.android.datatransport.ProductData

fun <T> a_2(payload: T, priority: Priority, productData: ProductData?): Event<T> = when (priority) {
    Priority.VERY_LOW -> Event.ofTelemetry(payload, productData)
    Priority.HIGHEST -> Event.ofUrgent(payload, productData)
    else -> Event.ofData(payload, productData)
}
