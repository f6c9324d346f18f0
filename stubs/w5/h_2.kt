// Stands for Play services' com.google.android.gms.tasks.OnCanceledListener, under the minified
// name (with the task's result type) that ads.MultiTypeHolder implements.
package w5

interface h_2<T> : com.google.android.gms.tasks.OnCanceledListener
