package arraymaps

/** A map kept in two small arrays, for few entries. */
typealias SmallArrayMap<K, V> = androidx.collection.SimpleArrayMap<K, V>
