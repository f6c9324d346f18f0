/*
 * Shows one ad's location in a map section under a toolbar, and passes the fragment's lifecycle on
 * to the map view's delegate. onViewCreated reads the ad from the "ad" argument, creates the
 * delegate with any saved state, binds the ad, and makes the toolbar the support action bar. Later
 * callbacks forward resume, pause, low memory and destroy to the delegate. onSaveInstanceState
 * stores the map state that the next onCreate receives. As navigator for the section's sub-ads, it
 * opens detail or agency screens or finishes the host.
 */
package ad.map.ui

import ad.detail.presenter2.SubAdActionHandler
import agency.Agency2
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ad2.AdManager
import app.util.AppUtils
import com.google.android.material.appbar.MaterialToolbar
import compat.getParcelableCompat
import databinding.AdDetailMapFragmentBinding
import ad.detail.presenter2.AdDetailNavigation
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.core.R
import listeners.ActivityClickListener
import navigation.AdDetailNavigator
import theme.getThemeAttrOnPrimary
import user.tracking.EntryPoint

class AdDetailMapFragment : Fragment(R.layout.ad_detail_map_fragment), AdDetailNavigator {

  /**
   * AdMapFragmentBinder(1) builds the binding from the fragment's view and throws if the section
   * or toolbar is missing; INSTANCE only casts what it receives to ViewBinding.
   */
  val binding: AdDetailMapFragmentBinding by a_2.L(this, AdMapFragmentBinder(1), AdMapFragmentBinder.INSTANCE)

  public override fun onSaveInstanceState(outState: Bundle): Unit {
    super.onSaveInstanceState(outState)
    binding.adMapSection.saveMapState(outState)
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
    val ad = requireArguments().getParcelableCompat("ad", Ad::class.java)
    // The delegate must be created here, before the resume, pause and destroy forwards below; when
    // the section has no map view or delegate, each forward is skipped.
    binding.adMapSection.mapView?.delegate?.onCreate(savedInstanceState)
    binding.adMapSection.setAd(ad)
    binding.adMapSection.setButtonsVisible(true)
    binding.adMapSection.onSubAdClickListener = SubAdActionHandler(ad, this)
    if (activity != null) {
      // Throws ClassCastException when the host is not an AppCompatActivity.
      val hostActivity: AppCompatActivity = requireActivity() as AppCompatActivity
      hostActivity.setSupportActionBar(binding.toolbar)
      val supportActionBar: ActionBar? = hostActivity.supportActionBar
      if (supportActionBar != null) {
          val toolbar: MaterialToolbar = binding.toolbar
          toolbar.setNavigationIcon(R.drawable.ic_back)
          toolbar.setNavigationIconTint(getThemeAttrOnPrimary(requireContext()))
          toolbar.setNavigationOnClickListener(ActivityClickListener(hostActivity, 1))
          supportActionBar.setDisplayHomeAsUpEnabled(true)
          val arguments = arguments
          // Reads the ad again for the title; with no arguments the ad is null and the title is
          // AdManager.getDisplayName(null).
          val ad: Ad? = if (arguments != null) {
            arguments.getParcelableCompat("ad", Ad::class.java)
          } else {
            null
          }
          supportActionBar.title = AdManager.getDisplayName(ad)
      }
    }
  }

  public override fun onResume() {
    super.onResume()
    binding.adMapSection.mapView?.delegate?.onResume()
  }

  public override fun onPause() {
    super.onPause()
    binding.adMapSection.mapView?.delegate?.onPause()
  }

  public override fun onLowMemory() {
    super.onLowMemory()
    binding.adMapSection.mapView?.delegate?.onLowMemory()
  }

  public override fun onDestroyView() {
    // Carousel scroll listeners are cleared before the map delegate is destroyed.
    binding.adMapSection.binding.mapCarousel.clearOnScrollListeners()
    binding.adMapSection.mapView?.delegate?.onDestroy()
    super.onDestroyView()
  }

  override fun openAdDetail(ad: Ad, flags: Int?, entryPoint: EntryPoint) {
    // The ad opens in the detail screen with EntryPoint.AdDetail as its entry point.
    startActivity(AdDetailNavigation.newIntent(requireContext(), ad, flags, entryPoint =
    EntryPoint.AdDetail))
  }

  override fun openObneVan(agency: Agency2?) {
    // Nothing opens when no agency is given.
    agency?.let { startActivity(AppUtils.obneVanIntent(requireContext(), it)) }
  }

  override fun close() {
    activity?.finish()
  }
  
  override fun onSubAdSelected(subAd: Ad) {
  }
}
