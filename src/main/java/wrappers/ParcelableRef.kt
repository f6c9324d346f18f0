package wrappers

/** A reference to an object that crosses a process boundary through a binder. */
typealias ParcelableRef = com.google.android.gms.dynamic.IObjectWrapper
