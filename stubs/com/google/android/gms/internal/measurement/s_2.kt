// Stand-in for the measurement SDK's rule-runtime command group, under the minified name that the
// code uses: a lists the commands of the group, and b() runs one of them on its arguments. kind
// picks the group: 0 bitwise, 1 comparison, 2 control flow, 3 logical, 4 loops, 5 math, 6 every
// command that no group registers, 7 variables. This runtime keeps no variables, so the groups
// that need them (control flow, loops, variables, and the increments of math) refuse their
// commands, as the last group refuses every command.
package com.google.android.gms.internal.measurement

class s_2(private val kind: Int) {

    @JvmField val a = ArrayList<D_2>()

    fun b(name: String, scope: Any?, args: List<n_2>): n_2 {
        val command = D_2.values().firstOrNull { it.toString() == name }
        if (command == null || command !in a) {
            throw IllegalArgumentException("Command not supported: $name")
        }
        return when (kind) {
            0 -> bitwise(command, args)
            1 -> n_2.Bool(compare(command, args))
            3 -> logical(command, args)
            5 -> math(command, args)
            else -> throw IllegalArgumentException("$name needs the rule scope's variables")
        }
    }

    private fun bitwise(command: D_2, args: List<n_2>): n_2 {
        if (command == D_2.BITWISE_NOT) {
            return g_2(int(args, 0).inv().toDouble())
        }
        val left = int(args, 0)
        val right = int(args, 1)
        val result: Number = when (command) {
            D_2.BITWISE_AND -> left and right
            D_2.BITWISE_OR -> left or right
            D_2.BITWISE_XOR -> left xor right
            D_2.BITWISE_LEFT_SHIFT -> left shl (right and 31)
            D_2.BITWISE_RIGHT_SHIFT -> left shr (right and 31)
            else -> (left.toLong() and 0xFFFFFFFFL) ushr (right and 31)
        }
        return g_2(result.toDouble())
    }

    private fun compare(command: D_2, args: List<n_2>): Boolean {
        val left = arg(args, 0)
        val right = arg(args, 1)
        return when (command) {
            D_2.EQUALS -> number(left) == number(right)
            D_2.NOT_EQUALS -> number(left) != number(right)
            D_2.IDENTITY_EQUALS -> left.javaClass == right.javaClass && number(left) == number(right)
            D_2.IDENTITY_NOT_EQUALS -> !(left.javaClass == right.javaClass && number(left) == number(right))
            D_2.LESS_THAN -> number(left) < number(right)
            D_2.LESS_THAN_EQUALS -> number(left) <= number(right)
            D_2.GREATER_THAN -> number(left) > number(right)
            else -> number(left) >= number(right)
        }
    }

    private fun logical(command: D_2, args: List<n_2>): n_2 {
        val left = arg(args, 0)
        return when (command) {
            D_2.NOT -> n_2.Bool(!truthy(left))
            D_2.AND -> if (truthy(left)) arg(args, 1) else left
            else -> if (truthy(left)) left else arg(args, 1)
        }
    }

    private fun math(command: D_2, args: List<n_2>): n_2 {
        if (command == D_2.NEGATE) {
            return g_2(-number(arg(args, 0)))
        }
        val left = number(arg(args, 0))
        val right = number(arg(args, 1))
        return when (command) {
            D_2.ADD -> g_2(left + right)
            D_2.SUBTRACT -> g_2(left - right)
            D_2.MULTIPLY -> g_2(left * right)
            D_2.DIVIDE -> g_2(left / right)
            D_2.MODULUS -> g_2(left % right)
            else -> throw IllegalArgumentException("$command needs the rule scope's variables")
        }
    }

    private fun arg(args: List<n_2>, index: Int): n_2 =
        if (index < args.size) args[index] else throw IllegalArgumentException("Missing argument $index")

    private fun int(args: List<n_2>, index: Int): Int = number(arg(args, index)).toLong().toInt()

    private fun number(value: n_2): Double = when (value) {
        is g_2 -> value.a
        is n_2.Bool -> if (value.value) 1.0 else 0.0
        else -> Double.NaN
    }

    private fun truthy(value: n_2): Boolean = when (value) {
        is g_2 -> value.a != 0.0 && !value.a.isNaN()
        is n_2.Bool -> value.value
        else -> value !== n_2.f0
    }
}
