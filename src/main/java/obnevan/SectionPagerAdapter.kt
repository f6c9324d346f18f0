/*
 * Supplies pager pages in one of two modes, fixed by the constructor used. Mode 0 builds agency
 * detail pages from items and uses the ids in entries, in the same order and length, as stable
 * page ids. Both lists must be set before the pager first asks for a count. Mode 1 builds one page
 * per TabModel, choosing the fragment by the ordinal of the section type, and leaves ids to the
 * base class. Because the two untyped fields hold different things in each mode, every override
 * first branches on mode.
 */
package obnevan

import agency.ui.AgencyDescriptionFragment
import agency.ui.AgencyDescriptionItem
import agency.ui.ObneVanItem
import agency.ui.AgencyItem
import agency.ui.AgencyOverviewFragment
import agency.ui.ZenveTraFragment
import agency.ui.ZenveTraItem
import agency.ui.AgencyTeamFragment
import agency.ui.AgencyTeamItem
import androidx.fragment.app.Fragment
import app.ad.gallery.AdVideoGalleryFragment
import app.gallery.GalleryFragmentFactory
import app.gallery.GalleryGridFragment
import app.gallery2.ImageGalleryState
import app.lifecycle.FragmentStateAdapterBase
import app.media.ui.MediaFragment
import app.media.web.MediaWebFragment
import app.vr.VrFragment
import app.webview.WebViewIntents
import mediasection.TabModel
import util.AdMapper
import kotlin.NoWhenBranchMatchedException

// Mode 0 pages through agency detail sections, mode 1 through media sections.
class SectionPagerAdapter : FragmentStateAdapterBase {
    /**
     * The value is 0 or 1, set once by whichever constructor ran. Each override switches on it,
     * and any value other than 0 takes the media path.
     */
    @JvmField
    val mode: Int

    // Mode 0: item ids; mode 1: media sections.
    @JvmField
    var args: Any? = null

    // Mode 0: agency items; mode 1: the hosting media fragment.
    @JvmField
    var adVideoGalleryList: Any? = null

    /** The agency's pages (mode 0), as the agency screen sets them. */
    @Suppress("UNCHECKED_CAST")
    var items: List<Any?>?
        get() = adVideoGalleryList as List<Any?>?
        set(value) {
            adVideoGalleryList = value
        }

    /** The ids of the agency's pages (mode 0), in the same order as [items]. */
    @Suppress("UNCHECKED_CAST")
    var entries: List<Any?>?
        get() = args as List<Any?>?
        set(value) {
            // getItemId and containsItem read this list, so each entry must be the Number id of
            // the page at the same position in items.
            args = value
        }

    /**
     * Both fragment parameters are MediaFragment. The second is kept so that grid gallery pages
     * can be given a link back to it.
     */
    constructor(fragment: MediaFragment, items: ArrayList<TabModel>, mediaFragment: MediaFragment) : super(fragment) {
        mode = 1
        args = items
        adVideoGalleryList = mediaFragment
    }

    /**
     * Both lists stay null here, so asking for a count before items is set fails at the cast.
     */
    constructor(fragment: Fragment) : super(fragment) {
        mode = 0
    }

    /**
     * Mode 0 counts items. Mode 1 counts the media sections given to the constructor, which must
     * still be an ArrayList.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (adVideoGalleryList as List<*>).size
            else -> (args as ArrayList<*>).size
        }
    }

    /**
     * In mode 0, the id is the entry at the same position, so a page keeps its id when the lists
     * are reordered. For example, entries [7, 3] give position 1 the id 3.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            0 -> ((args as List<*>)[position] as Number).toLong()
            else -> super.getItemId(position)
        }
    }

    /**
     * Each call builds a new fragment and hands it its data only through arguments. The one
     * exception is the grid gallery's mediaFragment link.
     */
    override fun createFragment(position: Int): Fragment {
        when (mode) {
            0 -> {
                // In mode 0, the item's subtype picks the page. Every page except the overview
                // also receives the agency name, and an unknown subtype throws
                // NoWhenBranchMatchedException.
                val item = (adVideoGalleryList as List<*>)[position] as AgencyItem
                val fragment: Fragment
                when (item) {
                    is ObneVanItem -> {
                        fragment = AgencyOverviewFragment()
                        fragment.arguments = AdMapper.bundleOf(Pair("arg_agency_detail", item.detail))
                    }
                    is AgencyDescriptionItem -> {
                        fragment = AgencyDescriptionFragment()
                        fragment.arguments = AdMapper.bundleOf(
                            Pair("arg_agency_name", item.name),
                            Pair("arg_agency_description", item.description)
                        )
                    }
                    is AgencyTeamItem -> {
                        fragment = AgencyTeamFragment()
                        fragment.arguments = AdMapper.bundleOf(
                            Pair("arg_agency_name", item.name),
                            Pair("arg_agency_team", item.team)
                        )
                    }
                    is ZenveTraItem -> {
                        fragment = ZenveTraFragment()
                        fragment.arguments = AdMapper.bundleOf(
                            Pair("arg_agency_name", item.name),
                            Pair("arg_agency_schedule", item.schedule)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return fragment
            }
            else -> {
                // In mode 1, the section's content must have the type its branch casts to, or a
                // ClassCastException follows. Ordinals from 0 to 4 are handled, and any other
                // ordinal throws IllegalArgumentException.
                val items = args as ArrayList<*>
                val fragment: Fragment
                when ((items[position] as TabModel).sectionType.ordinal) {
                    0 -> {
                        val state = (items[position] as TabModel).content as ImageGalleryState
                        val gridFragment = GalleryGridFragment()
                        fragment = gridFragment
                        // Unless the state is full, thumbnails fall back to the images themselves
                        // when none are given. For example, with thumbs empty and items [a, b],
                        // thumbs_args is [a, b]. A full state sends null for both thumbnails and
                        // labels.
                        val thumbs = if (!state.isFull) {
                            ArrayList(if (!state.thumbs.isEmpty()) state.thumbs else state.items)
                        } else {
                            null
                        }
                        val imageLabels = if (!state.isFull) ArrayList(state.imageLabels) else null
                        // start_position_args takes count and item_type_args takes index. The
                        // bundle gets new ArrayList copies of the lists.
                        fragment.arguments = AdMapper.bundleOf(
                            Pair("items_args", ArrayList(state.items)),
                            Pair("thumbs_args", thumbs),
                            Pair("image_labels_args", imageLabels),
                            Pair("start_position_args", state.count),
                            Pair("item_type_args", state.index)
                        )
                        // This link is set on the fragment directly, so it is not part of the
                        // arguments bundle.
                        gridFragment.mediaFragment = adVideoGalleryList as MediaFragment
                    }
                    1 -> {
                        val state = (items[position] as TabModel).content as ImageGalleryState
                        // The factory builds this section's fragment and all of its arguments from
                        // the state.
                        fragment = GalleryFragmentFactory.newInstance(state)
                    }
                    2 -> {
                        // Ordinals 2 and 3 both carry a URL string and build the same arguments.
                        // They differ only in the fragment class.
                        val url = (items[position] as TabModel).content as String
                        val bundle = WebViewIntents.createArgs(url)
                        fragment = MediaWebFragment()
                        fragment.arguments = bundle
                    }
                    3 -> {
                        val url = (items[position] as TabModel).content as String
                        val bundle = WebViewIntents.createArgs(url)
                        fragment = VrFragment()
                        fragment.arguments = bundle
                    }
                    4 -> {
                        val state = (items[position] as TabModel).content as ImageGalleryState
                        fragment = AdVideoGalleryFragment()
                        // This uses the same thumbnail fallback as ordinal 0, but sends no labels
                        // and sets show_toolbar to false.
                        val thumbs = if (!state.isFull) {
                            ArrayList(if (!state.thumbs.isEmpty()) state.thumbs else state.items)
                        } else {
                            null
                        }
                        fragment.arguments = AdMapper.bundleOf(
                            Pair("items_args", ArrayList(state.items)),
                            Pair("thumbs_args", thumbs),
                            Pair("start_position_args", state.count),
                            Pair("item_type_args", state.index),
                            Pair("show_toolbar", false)
                        )
                    }
                    else -> throw IllegalArgumentException("Cannot instantiate fragment. Invalid media section type")
                }
                return fragment
            }
        }
    }

    /**
     * Mode 0 checks the id against entries, the same ids that getItemId hands out. The pager
     * relies on this to decide whether a kept page still belongs to the list.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when (mode) {
            0 -> (args as List<*>).contains(itemId)
            else -> super.containsItem(itemId)
        }
    }
}
