package app.filters

/** A choice of a filter's picker: [choice.ChoiceItem]. */
typealias ChoiceItem = choice.ChoiceItem
