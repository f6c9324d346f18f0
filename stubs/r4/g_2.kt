// Stands for Google's Data Transport TransportFactory under the minified name that the code uses.
package r4

typealias g_2 = com.google.android.datatransport.TransportFactory
