package actions

/** A screen that hands its actions to its view model, which runs them back on the screen. */
interface ActionFragment {

    fun viewModel(): Performer

    /** Runs the action of [kind] on this screen. */
    fun onAction(kind: Int)

    /** Runs the actions that its screen hands it. */
    fun interface Performer {
        fun perform(action: Runnable)
    }
}

/** The action of [kind] of [fragment], to be run by its view model. */
class ActionRunnable(private val fragment: ActionFragment, private val kind: Int) : Runnable {

    override fun run() = fragment.onAction(kind)
}
