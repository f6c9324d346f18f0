/*
 * Builds the view binding for each agency fragment and supplies the companion callbacks, with kind
 * choosing the branch. Kinds 4, 5 and 6 bind the description, overview and schedule layouts, and
 * every kind outside 0 to 6 binds the team layout. Each binding branch looks up its required
 * children under the fragment's root view in a fixed order and throws on the first one missing.
 * Kinds 0 to 3 only cast their argument to UiEvent and return Unit. Each fragment pairs a new
 * binding kind with one companion instance when it declares its binding through a_2.L.
 */
package agency.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.device.ListingHelper
import app.ui.UiEvent
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAgencyDescriptionBinding
import it.mivenia.android.core.databinding.FragmentAgencyOverviewBinding
import it.mivenia.android.core.databinding.FragmentZenveTraBinding
import it.mivenia.android.core.databinding.FragmentAgencyTeamBinding
import it.mivenia.android.widget.OverFlowLayout

/** Kinds 0-3 are no-op cleanup callbacks; kinds 4 and up bind a fragment's view. */
class BindingFactory(val kind: Int) : Function1<Any, Any?> {
    /**
     * Returns the built binding for kinds 4 and up, or Unit for kinds 0 to 3; a missing required
     * view ends in NullPointerException instead of a return.
     */
    override fun invoke(argument: Any): Any? {
        when (kind) {
            0, 1, 2, 3 -> {
                // Throws ClassCastException when the argument is not a UiEvent; otherwise nothing
                // happens and Unit is returned at the end.
                argument as UiEvent
            }
            4 -> {
                val fragment = argument as Fragment
                // requireView throws IllegalStateException before the view exists, so this may
                // only run once the view is created, as it does from each fragment's
                // onViewCreated.
                val view: View = fragment.requireView()
                // Each lookup uses ListingHelper.findViewByIdDeep and nests inside the previous
                // one, so the first id not found decides the message and later ids are not
                // searched.
                val agencyDescriptionBody = ListingHelper.findViewByIdDeep(view, R.id.agency_description_body) as TextView?
                if (agencyDescriptionBody != null) {
                    val shareButton = ListingHelper.findViewByIdDeep(view, R.id.share_button) as MaterialButton?
                    if (shareButton != null) {
                        val agencyDescriptionTitle = ListingHelper.findViewByIdDeep(view, R.id.agency_description_title) as TextView?
                        if (agencyDescriptionTitle != null) {
                            // The root must be a LinearLayout or the cast throws
                            // ClassCastException; the binding keeps the root and the three found
                            // children.
                            return FragmentAgencyDescriptionBinding(view as LinearLayout, agencyDescriptionBody, shareButton, agencyDescriptionTitle)
                        }
                        val resourceName = view.resources.getResourceName(R.id.agency_description_title)
                        // getResourceName gives the full resource name of the id, so the message
                        // names the view the layout lacks.
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    val resourceName2 = view.resources.getResourceName(R.id.share_button)
                    throw NullPointerException("Missing required view with ID: " + resourceName2)
                }
                val resourceName3 = view.resources.getResourceName(R.id.agency_description_body)
                throw NullPointerException("Missing required view with ID: " + resourceName3)
            }
            5 -> {
                val fragment2 = argument as Fragment
                val view: View = fragment2.requireView()
                // The call button is only checked for presence; it is not passed to the binding
                // constructor.
                val agencyOverviewCallButton = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_call_button) as LinearLayout?
                if (agencyOverviewCallButton != null) {
                    val agencyOverviewTypeButton = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_type_button) as MaterialButton?
                    if (agencyOverviewTypeButton != null) {
                        val agencyOverviewTags = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_tags) as OverFlowLayout?
                        if (agencyOverviewTags != null) {
                            val agencyOverviewRooms = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_rooms) as TextView?
                            if (agencyOverviewRooms != null) {
                                val agencyOverviewName = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_name) as TextView?
                                if (agencyOverviewName != null) {
                                    val agencyOverviewWebsiteButton = ListingHelper.findViewByIdDeep(view, R.id.agency_overview_website_button) as MaterialButton?
                                    if (agencyOverviewWebsiteButton != null) {
                                        // Here the root must be a ConstraintLayout; the tags view
                                        // is an OverFlowLayout, which AgencyOverviewFragment fills
                                        // through showItems.
                                        return FragmentAgencyOverviewBinding(view as ConstraintLayout, agencyOverviewTypeButton, agencyOverviewTags, agencyOverviewRooms, agencyOverviewName, agencyOverviewWebsiteButton)
                                    }
                                    val resourceName4 = view.resources.getResourceName(R.id.agency_overview_website_button)
                                    // As in the description branch, the message names the first
                                    // missing id in lookup order.
                                    throw NullPointerException("Missing required view with ID: " + resourceName4)
                                }
                                val resourceName5 = view.resources.getResourceName(R.id.agency_overview_name)
                                throw NullPointerException("Missing required view with ID: " + resourceName5)
                            }
                            val resourceName6 = view.resources.getResourceName(R.id.agency_overview_rooms)
                            throw NullPointerException("Missing required view with ID: " + resourceName6)
                        }
                        val resourceName7 = view.resources.getResourceName(R.id.agency_overview_tags)
                        throw NullPointerException("Missing required view with ID: " + resourceName7)
                    }
                    val resourceName8 = view.resources.getResourceName(R.id.agency_overview_type_button)
                    throw NullPointerException("Missing required view with ID: " + resourceName8)
                }
                val resourceName9 = view.resources.getResourceName(R.id.agency_overview_call_button)
                throw NullPointerException("Missing required view with ID: " + resourceName9)
            }
            6 -> {
                val fragment3 = argument as Fragment
                val view: View = fragment3.requireView()
                // The clock image, like the call button above, is required but not handed to the
                // binding.
                val zenveTraClock = ListingHelper.findViewByIdDeep(view, R.id.agency_schedule_clock) as ImageView?
                if (zenveTraClock != null) {
                    val zenveTraContainer = ListingHelper.findViewByIdDeep(view, R.id.agency_schedule_container) as ConstraintLayout?
                    if (zenveTraContainer != null) {
                        val zenveTraStatus = ListingHelper.findViewByIdDeep(view, R.id.agency_schedule_status) as TextView?
                        if (zenveTraStatus != null) {
                            val zenveTraTime = ListingHelper.findViewByIdDeep(view, R.id.agency_schedule_time) as TextView?
                            if (zenveTraTime != null) {
                                val zenveTraName = ListingHelper.findViewByIdDeep(view, R.id.agency_schedule_name) as TextView?
                                if (zenveTraName != null) {
                                    // The container, status, time and name views become the
                                    // binding fields that ZenveTraFragment reads; the root must be
                                    // a LinearLayout.
                                    return FragmentZenveTraBinding(view as LinearLayout, zenveTraContainer, zenveTraStatus, zenveTraTime, zenveTraName)
                                }
                                val resourceName10 = view.resources.getResourceName(R.id.agency_schedule_name)
                                throw NullPointerException("Missing required view with ID: " + resourceName10)
                            }
                            val resourceName11 = view.resources.getResourceName(R.id.agency_schedule_time)
                            throw NullPointerException("Missing required view with ID: " + resourceName11)
                        }
                        val resourceName12 = view.resources.getResourceName(R.id.agency_schedule_status)
                        throw NullPointerException("Missing required view with ID: " + resourceName12)
                    }
                    val resourceName13 = view.resources.getResourceName(R.id.agency_schedule_container)
                    throw NullPointerException("Missing required view with ID: " + resourceName13)
                }
                val resourceName14 = view.resources.getResourceName(R.id.agency_schedule_clock)
                throw NullPointerException("Missing required view with ID: " + resourceName14)
            }
            else -> {
                // Reached by kind 7, which AgencyTeamFragment uses, and by any other kind not
                // matched above, negative ones included.
                val fragment4 = argument as Fragment
                val view: View = fragment4.requireView()
                val agencyTeamMembers = ListingHelper.findViewByIdDeep(view, R.id.agency_team_members) as RecyclerView?
                if (agencyTeamMembers != null) {
                    val agencyTeamTitle = ListingHelper.findViewByIdDeep(view, R.id.agency_team_title) as TextView?
                    if (agencyTeamTitle != null) {
                        // The members list and title become the binding; the root must be a
                        // LinearLayout.
                        return FragmentAgencyTeamBinding(view as LinearLayout, agencyTeamMembers, agencyTeamTitle)
                    }
                    val resourceName15 = view.resources.getResourceName(R.id.agency_team_title)
                    throw NullPointerException("Missing required view with ID: " + resourceName15)
                }
                val resourceName16 = view.resources.getResourceName(R.id.agency_team_members)
                throw NullPointerException("Missing required view with ID: " + resourceName16)
            }
        }
        // Only kinds 0 to 3 get here, since each binding branch either returns or throws.
        return Unit
    }

    companion object {
        @JvmField
        val descriptionBinder = BindingFactory(0)

        /**
         * Used by AgencyOverviewFragment together with BindingFactory(5).
         */
        @JvmField
        val overviewBinder = BindingFactory(1)

        /**
         * Used by ZenveTraFragment together with BindingFactory(6).
         */
        @JvmField
        val scheduleBinder = BindingFactory(2)

        /**
         * Used by AgencyTeamFragment together with BindingFactory(7).
         */
        @JvmField
        val teamBinder = BindingFactory(3)
    }
}
