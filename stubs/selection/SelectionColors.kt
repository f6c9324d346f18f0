// Stands for Compose foundation's TextSelectionColors as Java code builds it, with packed colour
// values (which Java can't pass to the library's constructor): the colour of the selection
// handles and that of the selected text's background; SelectionLocals provides them.
package selection

class SelectionColors(@JvmField val handleColor: Long, @JvmField val backgroundColor: Long)
