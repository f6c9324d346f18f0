/*
 * Shows an ad's full description on its own screen, with a toolbar title and an optional reference
 * line. createIntent puts title, description and reference into intent extras. createFragment
 * copies them under the same keys into the arguments of MoreDescriptionFragment, which reads them
 * back in onViewCreated. The three key strings must match in all three places, or the value
 * arrives as null.
 */
package it.mivenia.android.ad.detail.description.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.description.FragmentBindingFactory
import app.support.AppUtils
import app.webview.HostActivityBase
import bundles.AdMapper
import homepage.FragmentBinding
import energy.ToolbarScrollListener

class MoreDescriptionActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment {
        // The description is read as a CharSequence rather than a String, so styled text keeps its
        // spans on the way to the fragment.
        val titleText = intent.getStringExtra("title")
        val bodyText = intent.getCharSequenceExtra("description")
        val referenceText = intent.getStringExtra("reference")

        return MoreDescriptionFragment().apply {
            arguments = AdMapper.bundleOf(
                Pair("description", bodyText),
                Pair("title", titleText),
                Pair("reference", referenceText)
            )
        }
    }

    class MoreDescriptionFragment : Fragment(R.layout.fragment) {
        /* ***********************************
         * FIELDS
         * *********************************** */

        private val binding: FragmentBinding by android.support.v4.media.session.a_2.L(
            this,
            FragmentBindingFactory(1),
            FragmentBindingFactory.DEFAULT
        )

        /* ***********************************
         * OVERRIDE
         * *********************************** */

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Scroll tolerance in pixels, taken from a dimension resource and handed to
            // ToolbarScrollListener together with the toolbar.
            val tolerance = resources.getDimension(R.dimen.am_listing_scroll_tolerance)

            binding.toolbar.run {
                title = arguments?.getString("title")
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationIconTint(AppUtils.getThemeAttrOnPrimary(requireContext()))
                setNavigationOnClickListener {
                    // Goes through the back-press dispatcher, so any enabled back callbacks get
                    // the event before the default handling.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            with(binding.detailMoreInfoScroll) {
                setOnScrollChangeListener(
                    ToolbarScrollListener(tolerance, 1, binding.toolbar)
                )

                binding.descriptionText.text = arguments?.getCharSequence("description")
                val referenceString = arguments?.getString("reference")
                // A null, empty or whitespace-only reference, such as "  ", hides the row with
                // GONE so it takes no space; any other text is shown as given.
                if (!referenceString.isNullOrBlank()) {
                    binding.detailReferenceText.visibility = View.VISIBLE
                    binding.detailReferenceText.text = referenceString
                } else {
                    binding.detailReferenceText.visibility = View.GONE
                }

            }
        }
    }

    companion object {

        /** The intent that shows [description] under [title], with the ad's [reference] if any. */
        @JvmStatic
        fun createIntent(context: Context, title: String?, description: CharSequence, reference: String?): Intent =
            Intent(context, MoreDescriptionActivity::class.java)
                .putExtra("title", title)
                .putExtra("description", description)
                .putExtra("reference", reference)
    }
}
