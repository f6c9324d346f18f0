package it.mivenia.android.annotations.minification

/**
 * Marks an entity that Room reads and writes: the minifier keeps its class and field names, so the
 * columns and the generated DAO code still match.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class KeepDbModel
