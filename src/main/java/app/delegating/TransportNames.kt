package app.delegating

import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportScheduleCallback

/** Schedules [event] on the transport, [callback] hearing whether it was (Transport.schedule). */
internal fun <T> Transport<T>.h0(event: Event<T>, callback: TransportScheduleCallback) = schedule(event, callback)
