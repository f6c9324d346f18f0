package headers

import okhttp3.Headers

/** Builds the headers of a request part, in the order they are added. */
class HeaderListBuilder(private val kind: Int) {
    private val builder = Headers.Builder()

    fun add(name: String, value: String): HeaderListBuilder {
        builder.add(name, value)
        return this
    }

    fun build(): Headers = builder.build()
}
