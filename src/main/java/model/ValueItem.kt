package model

/** An item of a search's description whose text goes into the formatted search. */
interface ValueItem {

    /** The item's text as the formatted search shows it. */
    fun value(): String
}
