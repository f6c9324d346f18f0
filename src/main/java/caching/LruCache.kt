package caching

/** A cache that drops its least recently used entries past its size: Android's [android.util.LruCache]. */
typealias LruCache = android.util.LruCache<Any, Any>
