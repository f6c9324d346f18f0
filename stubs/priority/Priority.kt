// The priority of a transport event: datatransport's Priority under the name the code gives it.
package priority

typealias Priority = com.google.android.datatransport.Priority
