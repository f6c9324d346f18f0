// The destination of transport events (backend, extras and priority): datatransport's
// TransportContext under the names the code gives it.
package transport

typealias TransportContext = com.google.android.datatransport.runtime.TransportContext

typealias EventContext = com.google.android.datatransport.runtime.TransportContext
