// Why events were dropped before upload: datatransport's LogEventDropped.Reason under the names the
// code gives it.
package metrics

typealias DropReason = com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason

typealias LogEventDropReason = com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
