package ad.detail.presenter2

/** A task that the ad detail's presenter runs later, by [kind]: 1 loads the ad again. */
class PresenterTask(private val presenter: AdDetailPresenter, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> presenter.loadAdDetail()
        }
    }
}
