package app.http.body

import okhttp3.FormBody

/** A form body of encoded names and values, as the legacy web service takes its parameters. */
typealias HeaderList = FormBody

/** The form of each name of [encodedNames] with the value at the same place of [encodedValues]. */
fun HeaderList(encodedNames: List<*>, encodedValues: List<*>): FormBody {
    val builder = FormBody.Builder()
    encodedNames.forEachIndexed { index, name -> builder.addEncoded(name as String, encodedValues[index] as String) }
    return builder.build()
}
