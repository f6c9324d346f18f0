package zone

import androidx.lifecycle.SavedStateHandle

/** Keeps [value] under [key] in the saved state, as the zone screen stores its screen mode. */
fun <T> SavedStateHandle.put(value: T, key: String) = set(key, value)
