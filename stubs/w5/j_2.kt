// Stands for Play services' Task under its minified name.
package w5

typealias j_2<T> = com.google.android.gms.tasks.Task<T>
