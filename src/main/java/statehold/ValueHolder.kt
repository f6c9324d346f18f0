package statehold

/** Holds one value that its owner follows. */
interface ValueHolder {
    var value: Any?
}
