package ad.detail.presenter2

import android.view.View
import homepage.SearchRowBinding

/** The binding of the ad detail's content, as ViewBindingFunction builds it. */
typealias ContentBinding = it.mivenia.android.core.databinding.FragmentAdDetailBinding

/** The binding of the loading placeholder of the ad detail: a layout that is only its root. */
typealias SimpleRootBinding = homepage.CheckableRowBinding

/** The functions that bind the ad detail's view: ViewBindingFunction by its kind. */
typealias AdDetailBindingFunctions = ViewBindingFunction

/** The scroll view of the ad detail's content. */
val SearchRowBinding.scrollView: View
    get() = container

/** The view that holds the sections of the ad detail, one under the other. */
val SearchRowBinding.sectionsContainer: View
    get() = badge

/** The media strip of the ad detail (photos, plans, map, tour...). */
val SearchRowBinding.mediaSection: View
    get() = iconView

/** The divider that stands in for the media strip when the ad has no media. */
val SearchRowBinding.noMediaPlaceholder: View
    get() = actionView

/** The summary of the ad (price, title, address) under the media strip. */
val SearchRowBinding.summary: View
    get() = separator

/** The loading placeholder shown until the sections are bound. */
val SearchRowBinding.loading: Any
    get() = extra

/** The placeholder's root, the view that the sections replace once they are bound. */
val homepage.CheckableRowBinding.loadingView: View
    get() = rootView
