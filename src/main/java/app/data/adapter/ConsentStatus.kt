package app.data.adapter

/**
 * Where a consent setting came from. Each status is written as its one-character [code] in the
 * stored consent string, so the codes must stay unique.
 */
enum class ConsentStatus(val code: Char) {
    UNSET('0'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    TCF('7'),
}
