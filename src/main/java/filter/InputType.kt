package filter

/** How a filter takes its value: a range, keywords, a switch, a value list and so on. */
enum class InputType {
    RANGE,
    KEYWORD,
    COMPLEX,
    BOOLEAN,
    SWITCH,
    SEND_KEY,
    CHALET_TYPE,
    CALENDAR,
    MACRO_CATEGORY,
    ROOM_EXCHANGE,
    SHORTCUT,
    MULTI_VALUE,
    TEXT,
    LINKED_DATA_SELECTOR,
    VALUES,
}
