// Stand-in for private members of served libraries that copies of those libraries' own code in
// the app call (the compiler can't reach a private member of another module): each call goes to
// the library's member of that name through reflection.
package reflectaccess

import java.lang.reflect.Field
import java.lang.reflect.Method

object PrivateCalls {
    /** Calls [target]'s declared method [name] (searched up its class chain) with [args]. */
    @JvmStatic
    fun invoke(target: Any, name: String, vararg args: Any?): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val method = type.declaredMethods.firstOrNull { it.matches(name, args.size) }
            if (method != null) return method.callOn(target, args)
            type = type.superclass
        }
        throw NoSuchMethodException(name)
    }

    /** Calls the static method [name] declared by the class [className] with [args]. */
    @JvmStatic
    fun invokeStatic(className: String, name: String, vararg args: Any?): Any? =
        Class.forName(className).declaredMethods.first { it.matches(name, args.size) }.callOn(null, args)

    /**
     * A new [type] made by its declared constructor of [args.size] parameters that accepts [args]
     * (a constructor that the library keeps to its package included).
     */
    @JvmStatic
    fun <T> construct(type: Class<T>, vararg args: Any?): T {
        val constructor = type.declaredConstructors.first { candidate ->
            candidate.parameterCount == args.size &&
                candidate.parameterTypes.zip(args).all { (parameter, arg) ->
                    if (arg == null) !parameter.isPrimitive else parameter.boxed().isInstance(arg)
                }
        }
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args) as T
    }

    /** The value of the static field [name] declared by the class [className]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> staticField(className: String, name: String): T =
        Class.forName(className).getDeclaredField(name).apply { isAccessible = true }.get(null) as T

    /** The value of [target]'s declared field [name] (searched up its class chain). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> field(target: Any, name: String): T = fieldOf(target, name).get(target) as T

    /** Sets [target]'s declared field [name] (searched up its class chain) to [value]. */
    @JvmStatic
    fun setField(target: Any, name: String, value: Any?) {
        fieldOf(target, name).set(target, value)
    }

    private fun fieldOf(target: Any, name: String): Field {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name }
            if (field != null) {
                field.isAccessible = true
                return field
            }
            type = type.superclass
        }
        throw NoSuchFieldException(name)
    }

    private fun Class<*>.boxed(): Class<*> = if (isPrimitive) kotlin.javaObjectType else this

    // A Kotlin function taking a value class is compiled under its name and a hash ("name-xyz").
    private fun Method.matches(name: String, count: Int): Boolean =
        (this.name == name || this.name.startsWith("$name-")) && parameterCount == count

    private fun Method.callOn(target: Any?, args: Array<out Any?>): Any? {
        isAccessible = true
        return invoke(target, *args)
    }
}
