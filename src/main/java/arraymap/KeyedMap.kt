package arraymap

/** A small map of values by their string key. */
typealias KeyedMap = androidx.collection.ArrayMap<String, Any?>
