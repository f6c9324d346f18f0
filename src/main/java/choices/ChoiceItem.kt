package choices

/** A choice of a picker, its key and its label: the same class as [choice.ChoiceItem]. */
typealias ChoiceItem = choice.ChoiceItem
