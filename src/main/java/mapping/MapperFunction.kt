package mapping

import android.location.Location
import rx.functions.Func1

/**
 * A mapping step of a reactive chain: either [mapper] itself, or the step of [kind]. Kind 5 takes
 * a fetched location, and fails when the device knows none.
 */
class MapperFunction private constructor(private val kind: Int, private val mapper: ((Any?) -> Any?)?) : Func1<Any?, Any?> {

    constructor(kind: Int) : this(kind, null)

    constructor(mapper: (Any?) -> Any?) : this(-1, mapper)

    override fun call(value: Any?): Any? {
        mapper?.let { return it(value) }
        check(kind == 5) { "Unknown mapper $kind" }
        return value as Location? ?: throw IllegalStateException("The location of the device is not known")
    }
}
