package formatting

/** Formats messages whose placeholders are "%s". */
object MessageFormatter {

    /**
     * [template] with each "%s" replaced by the next of [args]; arguments left over are appended
     * in square brackets, and placeholders left over stay as they are.
     */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var index = 0
        while (index < args.size) {
            val placeholder = template.indexOf("%s", start)
            if (placeholder == -1) break
            builder.append(template, start, placeholder).append(args[index++])
            start = placeholder + 2
        }
        builder.append(template, start, template.length)
        if (index < args.size) {
            builder.append(" [").append(args[index++])
            while (index < args.size) builder.append(", ").append(args[index++])
            builder.append(']')
        }
        return builder.toString()
    }
}
