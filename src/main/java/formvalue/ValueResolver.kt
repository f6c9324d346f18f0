package formvalue

/** Works out the text of a filter's value from the form's state: [app.adapters.MultiTypeHolder]. */
typealias ValueResolver = app.adapters.MultiTypeHolder
