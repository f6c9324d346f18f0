// Stands for Google's Data Transport Priority under the minified name that the code uses.
package r4

typealias d_2 = com.google.android.datatransport.Priority
