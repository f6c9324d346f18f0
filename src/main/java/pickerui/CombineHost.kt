package pickerui

/** The picker whose list is scrolled: the index of the item it has selected, -1 before any. */
class CombineHost(var selectedIndex: Int = -1)
