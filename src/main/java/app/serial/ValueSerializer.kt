package app.serial

import app.reflect.ObjectSerializer
import io.sentry.ILogger
import io.sentry.JsonObjectSerializer
import io.sentry.ObjectWriter

/**
 * Writes values of any kind into JSON as the error reporter does: its own types through their JSON
 * form, collections, maps, dates and the like by value, and the rest by their fields. [delegate]
 * is the [ObjectSerializer] that bounds how deep the fields are followed.
 */
class ValueSerializer {

    @JvmField
    var delegate: Any? = null

    /** Writes [value] to [writer]; problems are told to [logger]. */
    fun serialize(writer: ObjectWriter, logger: ILogger, value: Any?) {
        JsonObjectSerializer((delegate as ObjectSerializer).maxDepth).serialize(writer, logger, value)
    }
}
