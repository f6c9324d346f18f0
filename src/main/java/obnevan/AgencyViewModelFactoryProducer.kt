package obnevan

import androidx.lifecycle.ViewModelProvider

/**
 * The factory producer of the agency screen's view model: ViewModelFactoryProducer of [kind] builds, for
 * [fragment], the factory that runs [initializer].
 */
class AgencyViewModelFactoryProducer(
    private val kind: Int,
    private val fragment: ObneVanFragment,
    private val initializer: ObneVanAction,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        ViewModelFactoryProducer(kind, fragment, initializer).invoke() as ViewModelProvider.Factory
}
