// Stands for Play services' Continuation under its minified name.
package w5

typealias c_2<TResult, TContinuationResult> = com.google.android.gms.tasks.Continuation<TResult, TContinuationResult>
