package sparse

/** Stands for a sparse map by Long key (minified name): the platform's LongSparseArray. */
typealias LongSparseMap = android.util.LongSparseArray<Any?>
