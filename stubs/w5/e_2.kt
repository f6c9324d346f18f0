package w5

/** Stands for Play services' com.google.android.gms.tasks.OnCompleteListener, under the minified name that the code uses. */
typealias e_2<T> = com.google.android.gms.tasks.OnCompleteListener<T>
