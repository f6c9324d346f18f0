// Stand-in for private members of served libraries that copies of those libraries' own code in
// the app call (the compiler can't reach a private member of another module): each call goes to
// the library's member of that name through reflection.
package reflectaccess

object PrivateCalls {
    /** Calls [target]'s declared method [name] (searched up its class chain) with [args]. */
    @JvmStatic
    fun invoke(target: Any, name: String, vararg args: Any?): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val method = type.declaredMethods.firstOrNull { (it.name == name || it.name.startsWith("$name-")) && it.parameterCount == args.size }
            if (method != null) {
                method.isAccessible = true
                return method.invoke(target, *args)
            }
            type = type.superclass
        }
        throw NoSuchMethodException(name)
    }

    /** The value of [target]'s declared field [name] (searched up its class chain). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> field(target: Any, name: String): T {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name }
            if (field != null) {
                field.isAccessible = true
                return field.get(target) as T
            }
            type = type.superclass
        }
        throw NoSuchFieldException(name)
    }

    /** Sets [target]'s declared field [name] (searched up its class chain) to [value]. */
    @JvmStatic
    fun setField(target: Any, name: String, value: Any?) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name }
            if (field != null) {
                field.isAccessible = true
                field.set(target, value)
                return
            }
            type = type.superclass
        }
        throw NoSuchFieldException(name)
    }
}
