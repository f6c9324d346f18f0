// Stands for androidx.lifecycle.SavedStateHandle's get, set and getStateFlow under the minified
// member names that the code calls (value before key), and hands on to them.
package androidx.lifecycle

import kotlinx.coroutines.flow.StateFlow

/** The value stored under [key], as [SavedStateHandle.get]. */
fun SavedStateHandle.b(key: String): Any? = get<Any?>(key)

/** The value under [key] as a StateFlow, starting from [initialValue] when none is stored. */
fun <T> SavedStateHandle.c(initialValue: T, key: String): StateFlow<T> = getStateFlow(key, initialValue)

/** Stores [value] under [key], as [SavedStateHandle.set]. */
fun <T> SavedStateHandle.d(value: T, key: String) = set(key, value)
