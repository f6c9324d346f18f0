/*
 * Tells Retrofit to turn AdDetailContract arguments into strings with getContractValue, and
 * returns null for other types so other converters apply.
 */
package app.messaging2

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

object MessagingConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? =
        when (type) {
            AdDetailContract::class.java -> Converter<AdDetailContract, String> { AdDetailContract.getContractValue(it) }
            else -> null
        }
}
