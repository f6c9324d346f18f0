package app.search.edit

/**
 * Scrolls the sheet of [fragment] down to the card whose limit banner just appeared: [index] 0 to 2
 * are the alerts card's banners, 3 the active search card's.
 */
class ScrollTask(private val fragment: CreateOrUpdateSearchFragment, private val index: Int) : Runnable {

    override fun run() {
        val binding = fragment.viewBinding
        val card = when (index) {
            0, 1, 2 -> binding.alertsCard
            3 -> binding.activeSearchCard
            else -> throw IllegalStateException("Unknown scroll task $index")
        }
        binding.scrollView.smoothScrollTo(0, card.bottom)
    }
}
