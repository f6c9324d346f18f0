package contacttracking

/** Who wrote the last message of a contact's thread: the user ([OUTGOING]) or the advertiser. */
enum class ContactDirection {
    INCOMING,
    OUTGOING,
}
