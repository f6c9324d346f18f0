package cache

import java.lang.ref.SoftReference

/**
 * The serializers cached for one class, held softly so the memory can be reclaimed; the holder
 * reads null again once it is.
 */
class CacheEntry {
    @Volatile
    var ref: SoftReference<ParametrizedEntry> = SoftReference(null)
}
