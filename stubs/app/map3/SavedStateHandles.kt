// Stands for androidx.lifecycle's SavedStateHandle.set under the minified name and the argument
// order that compiled code calls it with: [d] stores the value under the key.
package app.map3

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.d(value: Any?, key: String) = set(key, value)
