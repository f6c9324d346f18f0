package app.serialization2

import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * Gives the class of the elements of an array type whose type arguments are [parameters]: the
 * first argument's classifier. [kind] tells the plain lookup (0) from the nullable one (1).
 */
class Subscriber(private val parameters: List<KType>, val kind: Int) : () -> KClassifier? {

    override fun invoke(): KClassifier? = parameters.firstOrNull()?.classifier
}
