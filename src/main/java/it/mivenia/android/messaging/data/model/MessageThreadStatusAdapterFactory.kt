/*
 * Lets Gson read a MessageThreadStatus written either as a bare status string or as a full JSON
 * object, and write it back in the same two shapes. create returns null for every other type, so
 * Gson goes on to its other factories. For a status, it fetches two delegate adapters, one for the
 * whole object and one for the type enum. read chooses between them by the next JSON token. write
 * emits only the type string for ACTIVE and the full object for any other type.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class MessageThreadStatusAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        if (typeToken.rawType != MessageThreadStatus::class.java) {
            return null
        }

        // Passing this factory as the one to skip makes Gson hand back the adapter it would use
        // without it, so whole-object reads and writes do not loop back here.
        val themedTypeAdapter = gson.getDelegateAdapter(
            this,
            typeToken
        ) as TypeAdapter<MessageThreadStatus>
        val typeAdapter = gson.getDelegateAdapter(
            this,
            TypeToken.get(MessageThreadStatusType::class.java)
        ) as TypeAdapter<MessageThreadStatusType>

        return object : TypeAdapter<MessageThreadStatus>() {
            @Throws(IOException::class)
            override fun read(reader: JsonReader): MessageThreadStatus {

                // A plain string holds only the status type
                return if (reader.peek() == JsonToken.STRING) {
                    MessageThreadStatus(typeAdapter.read(reader))
                } else {
                    themedTypeAdapter.read(reader)
                }
            }

            @Throws(IOException::class)
            override fun write(writer: JsonWriter, item: MessageThreadStatus?) {
                if (item == null) {
                    writer.nullValue()
                } else {
                    val enum = item.type
                    // An active status becomes just its type string, for example "active"; any
                    // other type is written with all its fields.
                    when (enum) {
                        MessageThreadStatusType.ACTIVE -> typeAdapter.write(
                            writer,
                            item.type
                        )
                        else -> themedTypeAdapter.write(writer, item)
                    }
                }
            }

        } as TypeAdapter<T>
    }
}
