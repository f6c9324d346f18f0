package binder

/** The object wrapper that Play services pass across their binder, such as a marker's icon. */
typealias BinderInterface = com.google.android.gms.dynamic.IObjectWrapper
