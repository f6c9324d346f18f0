/*
 * Lets Gson read a List from either a JSON array or a JSON object whose keys are 1-based integer
 * indexes, and writes it back as a plain array. create returns an Adapter only for List types,
 * picking the element adapter from the collection's type argument. Adapter.read then fills an
 * ArrayList directly or through a SparseArray that orders object entries by index.
 */
package it.mivenia.android.domain

import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.ArrayList

class RuntimeEnvironmentCollectionTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T?>): TypeAdapter<T?>? {
        // Returning null tells Gson this factory does not handle the type, so non-List types fall
        // through to other factories.
        if (!List::class.java.isAssignableFrom(type.getRawType() as Class<*>?)) {
            return null
        }
        var elementType: Type = type.getType()
        // A wildcard such as ? extends List<X> is replaced by its first upper bound before the
        // element type is looked up.
        if (elementType is WildcardType) {
            elementType = elementType.getUpperBounds()[0]
        }
        // The first type argument of the resolved Collection supertype picks the element adapter. A
        // collection type without type arguments falls back to Any.
        val elementType1: Type = `$Gson$Types`.getCollectionElementType(elementType, type.getRawType() as Class<*>)
        val elementAdapter: TypeAdapter<Any?> = gson.getAdapter(TypeToken.get(elementType1)) as TypeAdapter<Any?>
        return Adapter(elementAdapter) as TypeAdapter<T?>
    }

    class Adapter<E>(private val elementAdapter: TypeAdapter<E?>) :
        TypeAdapter<Collection<E?>?>() {
        override fun read(reader: JsonReader): Collection<E?>? {
            // A JSON null yields null rather than an empty list.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            val collection: MutableCollection<E?> = ArrayList()
            // SparseArray keeps its keys sorted, so object entries come out in index order
            // whatever their order in the JSON.
            val sparseArray = SparseArray<E?>()

            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject()

                while (reader.hasNext()) {
                    // A non-numeric key throws JsonSyntaxException; key "1" is stored at 0 and "3"
                    // at 2, and a repeated key overwrites the earlier element.
                    val key = reader.nextName().toIntOrNull()
                        ?: throw JsonSyntaxException("Expecting an int index.")
                    sparseArray.put(key.toInt() - 1, this.elementAdapter.read(reader) as E?)
                }
                val i2 = sparseArray.size()
                // For example {"2":"b","1":"a","5":null} gives [a, b]: gaps between indexes are
                // dropped, not padded, and null elements are skipped, unlike on the array path.
                for (i in 0 until i2) {
                    val element = sparseArray.valueAt(i)
                    if (element != null) {
                        collection.add(element)
                    }
                }

                reader.endObject()
                return collection
            }
            // Any token other than null or an object must begin an array, or beginArray throws.
            reader.beginArray()

            while (reader.hasNext()) {
                // Array elements, nulls included, are added in their JSON order.
                collection.add(this.elementAdapter.read(reader) as E?)
            }

            reader.endArray()
            return collection
        }

        override fun write(writer: JsonWriter, collection: Collection<E?>?) {
            if (collection == null) {
                writer.nullValue()
                return
            }

            // Writing always produces an array, so input in object form is not written back in
            // that form.
            writer.beginArray()
            for (element in collection) {
                this.elementAdapter.write(writer, element)
            }
            writer.endArray()
        }
    }

}
