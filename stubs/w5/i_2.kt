// Stands for Play services' SuccessContinuation under its minified name.
package w5

typealias i_2 = com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>
