package itemlists

/** An option of a list of options, with the [value] it stands for. */
interface OptionEntry {
    val value: Any?
}
