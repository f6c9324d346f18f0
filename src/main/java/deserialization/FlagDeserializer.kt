package deserialization

import com.google.gson.Gson
import java.lang.reflect.Type

/** Reads the JSON values of remote flags into their types. */
class FlagDeserializer(private val gson: Gson) {

    /** [raw] read as a value of [type]; throws when it is not JSON of that type. */
    fun parse(raw: String, type: Type): Any? = gson.fromJson(raw, type)
}
