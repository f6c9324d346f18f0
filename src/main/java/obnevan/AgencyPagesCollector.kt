package obnevan

import agency.ui.AgencyDescriptionItem
import agency.ui.AgencyItem
import agency.ui.AgencyTeamItem
import agency.ui.ObneVanItem
import agency.ui.ZenveTraItem
import court.AdContactInfo
import court.Agent2
import court.ScheduleDay
import it.mivenia.android.core.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows on the agency screen [fragment] the agency that its view model loaded: a page of the pager,
 * and its tab, for the agency's overview and for each of its description, team and opening hours
 * that it has. Nothing loaded yet (null) changes nothing.
 */
internal class AgencyPagesCollector(private val fragment: ObneVanFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val agency = value as AdContactInfo? ?: return
        val description: String?
        val team: List<Agent2>?
        val schedule: List<ScheduleDay>?
        when (agency) {
            is StandaloneObneVan -> {
                description = agency.description
                team = agency.agents
                schedule = agency.schedule
            }
            is AffiliatedObneVan -> {
                description = agency.description
                team = agency.agents
                schedule = agency.schedule
            }
        }
        // The pages by their ids, which stay the same when the agency is loaded again, each with
        // the title of its tab.
        val pages = LinkedHashMap<Long, Pair<Int, AgencyItem>>()
        pages[0L] = R.string.agency to ObneVanItem(agency)
        if (!description.isNullOrBlank()) {
            pages[1L] = R.string.description to AgencyDescriptionItem(agency.name, description)
        }
        if (!team.isNullOrEmpty()) {
            pages[2L] = R.string.agency_team to AgencyTeamItem(agency.name, ArrayList(team))
        }
        if (!schedule.isNullOrEmpty()) {
            pages[3L] = R.string.agency_schedule_detail_toolbar_title to ZenveTraItem(agency.name, ArrayList(schedule))
        }
        val binding = fragment.binding
        val adapter = binding.viewPager.adapter as SectionPagerAdapter
        adapter.items = pages.values.map { it.second }
        adapter.entries = pages.keys.toList()
        adapter.notifyDataSetChanged()
        // The first tab added is selected, which shows its page.
        binding.tabLayout.removeAllTabs()
        for ((title, _) in pages.values) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title))
        }
    }
}
