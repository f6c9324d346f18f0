/*
 * Packages one of several screen setup actions as a no-argument function, so the action runs only
 * when the function is invoked. Most cases pass the target host and a typed parameter object to
 * ViewModelResolver.resolve, with null as the second argument, and return its result. One case
 * inflates a view binding instead. Each invocation runs the chosen action again, because nothing
 * is cached.
 */
package app.dispatch3

import ad.detail.presenter.AgencyMapFragment
import androidx.fragment.app.Fragment
import app.presentation.ViewBindingActivity
import config.DetailParameters
import app.gallery.GalleryFragment
import gallery.GalleryParameters
import injection.ScreenParameters
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.media.presentation.MediaActivity
import listing.ListingParameters
import map.MapListParameters
import media.ActivityParameters
import messages.MessagesFragment
import valuation.ValuationParameters
import viewmodel.ViewModelResolver

// Deferred action selected by caseIndex and applied to target and argument.
class MultiCaseFunction(val caseIndex: Int, val target: Any?, val argument: Any?) : () -> Any? {
    /**
     * Every branch casts target and argument to the types it expects, so a mismatched pair throws
     * ClassCastException. Any other caseIndex, negative ones included, throws
     * IllegalArgumentException.
     */
    override fun invoke(): Any? {
        // The case numbers have gaps. The values 13–15, 18–21, 24 and 25 fall through to the else
        // branch just like out-of-range numbers.
        when (caseIndex) {
            // Cases 0, 1, 4, 5, 7 and 10–12 run identical code, a plain Fragment with
            // ScreenParameters. Their results differ only in the objects the caller supplies.
            0 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            1 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            // This case takes DetailParameters rather than ScreenParameters, so the argument's
            // type depends on the case.
            2 -> { val l = argument as DetailParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            3 -> { val l = argument as ListingParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            4 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            5 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            6 -> { val l = argument as MapListParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            7 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            // Here the host must be a MessagesFragment, not just any Fragment. Cases 9 and 16
            // likewise demand a specific fragment subclass.
            8 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as MessagesFragment, null, l) }
            9 -> { val l = argument as GalleryParameters; return ViewModelResolver.resolve(target as GalleryFragment, null, l) }
            10 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            11 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            12 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            16 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as AgencyMapFragment, null, l) }
            // Cases 17 and 22 resolve for activity hosts, so they take ActivityParameters instead
            // of screen parameters.
            17 -> { val l = argument as ActivityParameters; return ViewModelResolver.resolve(target as MediaActivity, null, l) }
            22 -> { val l = argument as ActivityParameters; return ViewModelResolver.resolve(target as FiltersActivity, null, l) }
            23 -> {
                // The inflater comes from target, while argument builds the binding, so the two
                // may be different activities.
                val layoutInflater = (target as ViewBindingActivity<*>).layoutInflater
                // This case returns the inflated binding, not a resolved view model.
                return (argument as ViewBindingActivity<*>).inflateBinding(layoutInflater)
            }
            26 -> { val l = argument as ValuationParameters; return ViewModelResolver.resolve(target as Fragment, null, l) }
            else -> throw IllegalArgumentException("Unknown case $caseIndex")
        }
    }
}
