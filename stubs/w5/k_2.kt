// Stands for Play services' TaskCompletionSource under its minified name.
package w5

typealias k_2<T> = com.google.android.gms.tasks.TaskCompletionSource<T>
