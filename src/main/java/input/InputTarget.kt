package input

/** A view whose keyboard the app opens and closes (MultiAdapter's showKeyboard and hideKeyboard). */
interface InputTarget
