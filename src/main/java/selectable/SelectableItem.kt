package selectable

/** A row of a picker list that can be selected: [data] is the model it shows. */
interface SelectableItem {

    fun data(): Any?
}
