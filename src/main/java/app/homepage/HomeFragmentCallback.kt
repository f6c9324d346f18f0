/*
 * Serves the home page as a button, publish, activity result and search item callback, with the
 * kind given at construction choosing what each method does. A button click either opens the saved
 * ads tab or starts publishing through the main activity's presenter. An activity result does one
 * of two things. It can turn an ad status change into a content change notice and a snackbar
 * message. Otherwise it continues the publish flow on success. A search item click records the
 * click and opens that search.
 */
package app.homepage

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.res.ResourcesCompat
import ad.detail.presenter2.AdStatusResult
import app.ad.status.StatusFlags
import app.content.ContentNotifier
import app.homepage.tracking.PublishAdClicked
import app.homepage.tracking.ShowAllSavedAdsClicked
import app.logging.AppLogger
import search.ui.model.DefaultMode
import user.tracking.EntryPoint
import app.ui.listeners.PublishClickListener
import app.ui.theme.ThemeAttributes
import com.google.android.material.resources.MaterialResources
import com.google.android.material.snackbar.Snackbar
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.search.domain.model.RowSearch

internal class HomeFragmentCallback(
    private val kind: Int,
    private val fragment: HomePageFragment
) : ContextRequiredEvent, PublishClickListener, ApplicationContext, ActivityResultCallback<Any?> {

    /** The same listener, built with its fragment first, as the home page builds it ([HomePageCallbacks]). */
    constructor(fragment: HomePageFragment, kind: Int) : this(kind, fragment)

    /** The publish button was clicked: the same as a click on the fragment's view. */
    override fun onClick() = onButtonClick(fragment.requireView())

    /**
     * Kind 2 switches the fragment to tab 1 and tracks the show-all-saved-ads event. Every other
     * kind tracks a publish click and, only when a navigation listener is attached, opens
     * publishing with the Home entry point. That listener must be a MainActivity, or the cast
     * throws.
     */
    override fun onButtonClick(view: View) {
        when (kind) {
            2 -> {
                fragment.openTabs(1)
                fragment.viewModel.analytics.track(ShowAllSavedAdsClicked)
            }
            else -> {
                fragment.viewModel.analytics.track(PublishAdClicked)
                val listener = fragment.navigationListener
                if (listener != null) {
                    (listener as MainActivity).presenter.openPublishAd(EntryPoint.Home)
                }
            }
        }
    }

    /**
     * Kind 4 expects an AdStatusResult and every other kind expects an ActivityResult; a result of
     * the other type makes the cast throw.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            4 -> {
                // A null status result ends here, with no content notice and no feedback.
                val statusResult = result as AdStatusResult?
                if (statusResult == null) return
                val context = fragment.context
                if (context != null) {
                    val resolver = context.contentResolver
                    if (resolver != null) {
                        // Notifying the ad URI lets observers registered on the content provider
                        // for that URI react to the changed status; this happens even when no
                        // message is shown.
                        ContentNotifier.notifyChange(resolver, ImmoContentProvider.adUri)
                    }
                }
                val newStatus = statusResult.newStatus
                val oldStatus = statusResult.oldStatus
                val title: Int?
                if (StatusFlags.contains(newStatus, 4)) {
                    title = R.string.message_ad_favorite
                } else if (StatusFlags.contains(newStatus, 8)) {
                    title = R.string.message_ad_seen
                } else if (StatusFlags.contains(oldStatus, 4)) {
                    title = R.string.message_ad_favorite_remove
                } else if (StatusFlags.contains(oldStatus, 8)) {
                    title = R.string.message_ad_seen_remove
                } else {
                    title = null
                }
                if (title != null) {
                    val v = fragment.view
                    // Without a fragment view, for example once it has been destroyed, no snackbar
                    // is shown and nothing is logged.
                    if (v != null) {
                        val snackbar = Snackbar.make(v, title, Snackbar.LENGTH_SHORT)
                        val snackbarView = snackbar.view
                        val actionButton: TextView = snackbarView.findViewById<View>(2131363160) as Button
                        snackbarView.elevation = 0f
                        val snackbarContext = snackbarView.context
                        // Reads the text appearance resolved from the theme to style the action button
                        val textAppearanceRes = ThemeAttributes.resolve(snackbarContext, 2130970035)
                        val attributes = snackbarContext.obtainStyledAttributes(
                            textAppearanceRes,
                            androidx.appcompat.R.styleable.TextAppearance
                        )
                        attributes.getDimension(0, 0f)
                        MaterialResources.getColorStateList(snackbarContext, attributes, 3)
                        MaterialResources.getColorStateList(snackbarContext, attributes, 4)
                        MaterialResources.getColorStateList(snackbarContext, attributes, 5)
                        // The font resource is read from index 12 when it holds a value, else from
                        // index 10, with 0 as the default id.
                        val fontIndex = if (attributes.hasValue(12)) 12 else 10
                        val fontResId = attributes.getResourceId(fontIndex, 0)
                        attributes.getString(fontIndex)
                        val typeface = ResourcesCompat.getFont(snackbarContext, fontResId)
                        attributes.getBoolean(14, false)
                        MaterialResources.getColorStateList(snackbarContext, attributes, 6)
                        attributes.getFloat(7, 0f)
                        attributes.getFloat(8, 0f)
                        attributes.getFloat(9, 0f)
                        // A TypedArray must not be read after recycle, so every read from it comes
                        // before this call.
                        attributes.recycle()
                        val letterSpacingAttributes = snackbarContext.obtainStyledAttributes(
                            textAppearanceRes,
                            com.google.android.material.R.styleable.MaterialTextAppearance
                        )
                        letterSpacingAttributes.hasValue(0)
                        letterSpacingAttributes.getFloat(0, 0f)
                        letterSpacingAttributes.recycle()
                        // A null typeface leaves the action button's typeface unchanged.
                        if (typeface != null) {
                            actionButton.typeface = typeface
                        }
                        snackbarView.setBackgroundColor(ThemeAttributes.resolve(snackbarView.context, 2130968976))
                        snackbar.show()
                    }
                } else {
                    // When neither status holds flag 4 or 8 there is no message, so both statuses
                    // are logged instead.
                    AppLogger.log("HomePageFragment", "Cannot show feedback for search with status: [old] %d [new] %d", oldStatus, newStatus)
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // A cancelled or failed result leaves the publish flow
                // where it stopped.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    fragment.publishAdFlow.continueFlow()
                }
            }
        }
    }

    /**
     * Both branches behave the same and expect a RowSearch item. The click and its position go to
     * the view model first. Then, only if a search listener is set, that search is opened through
     * MainActivity's presenter in default mode with argument 3.
     */
    override fun onItemClick(position: Int, item: Any?) {
        val mode = DefaultMode
        when (kind) {
            0 -> {
                val rowSearch = item as RowSearch
                fragment.viewModel.onSearchClicked(position, rowSearch)
                val listener = fragment.searchListener
                if (listener != null) {
                    (listener as MainActivity).presenter.openSearch(rowSearch.search, 3, mode, null)
                }
            }
            else -> {
                val rowSearch = item as RowSearch
                fragment.viewModel.onSearchClicked(position, rowSearch)
                val listener = fragment.searchListener
                if (listener != null) {
                    (listener as MainActivity).presenter.openSearch(rowSearch.search, 3, mode, null)
                }
            }
        }
    }
}
