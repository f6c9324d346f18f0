package listeners

import app.search.DialogClickListener

/** The button of a fragment's dialog, the fragment and the dialog told apart by their index. */
typealias FragmentClickListener = DialogClickListener
