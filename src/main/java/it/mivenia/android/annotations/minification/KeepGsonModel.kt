package it.mivenia.android.annotations.minification

/**
 * Marks a model that Gson reads and writes by reflection: the minifier keeps its class and field
 * names, so the JSON keys still match.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class KeepGsonModel
