/*
 * Serves as one View.OnClickListener for many screens. The type chosen at construction selects a
 * branch, which casts target and payload to the classes it needs and forwards the click. Most
 * branches call a callback held by a view holder, adapter or fragment with the payload. Others
 * open an activity, launch a country picker, open or download a document, or close a screen. A
 * target or payload of the wrong class throws ClassCastException only when clicked, and types
 * outside 0 to 21 do nothing.
 */
package obnevan

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import activityresult.IntentLaunchRequest
import ad.detail.presenter2.AdDetailFragment
import addetail.AdDetailPresenter
import addetail.RelatedAdViewHolder
import adsections.AdClickListener
import adsections.DocClickListener
import app.menu.SectionViewHolder
import adsections.SubPropertyClickListener
import agencies.AgencyItem
import agencyinfo.AgencyInfoFragment
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import cardmodel.CardItem
import cards.CardViewHolder
import carousel.CarouselAdapter
import carousel.CarouselController
import carousel.CarouselViewHolder
import common.FileStorage
import gallery.GalleryOrigin
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.info.detail.ZenveTraDetailActivity
import it.mivenia.android.utils.PhoneCountry
import itemlists.ItemListAdapter
import itemlists.OptionEntry
import itemlists.OptionListAdapter
import itemmodel.ListItem
import launching.ResultLaunchers
import logging.AppLog
import mediamodel.MediaItem
import mediapager.MediaPagerHolder
import microzones.MicroZone
import app.filters.zones.MicroZoneViewHolder
import navigation.FragmentNavigation
import phonecountries.PhoneCountries
import phoneedit.PhoneEditFragment
import phonenumber.PhoneNumberFragment
import picker.PickerIntents
import rowmodels.RowAction
import rowmodels.RowEntry
import app.filters.ui.FiltersAdapter2
import screens.ClosableScreen
import selection.SelectionHandler
import selectionmodel.SelectableOption
import text.TextChecks
import java.io.File
import java.util.Locale

// Each type dispatches the click to a different target with its payload.
class ClickHandler2(val type: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * Only type 16 uses the clicked view, passing it on to the wrapped listener.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val h = target as AgencyViewHolder
                val agency = payload as AgencyItem
                h.agencyClick.invoke(agency)
            }
            // The holder itself is passed as the callback's first argument, together with the
            // zone.
            1 -> (target as MicroZoneViewHolder).onMicroZoneClick.invoke(target, payload as MicroZone)
            2 -> {
                val fragment = target as AgencyInfoFragment
                // The schedule is copied into a new ArrayList and sent under arg_agency_schedule,
                // which is the key the detail activity has to read.
                val schedule = ArrayList(payload as ArrayList<Parcelable>)
                val context = fragment.requireContext()
                val intent = Intent(context, ZenveTraDetailActivity::class.java)
                intent.putParcelableArrayListExtra("arg_agency_schedule", schedule)
                FragmentNavigation.openActivity(fragment, intent)
            }
            // The generic cast is unchecked, so at runtime only the Function1 part is verified.
            3 -> ((target as SectionViewHolder).listener as Function1<Ad, *>).invoke(payload as Ad)
            4 -> {
                val listener = (target as SectionViewHolder).listener as DocClickListener?
                if (listener != null) {
                    // A non-null listener must be an AdDetailFragment whose presenter is an
                    // AdDetailPresenter, or the click throws.
                    val fragment = listener as AdDetailFragment
                    val doc = payload as Doc
                    val presenter = fragment.presenter() as AdDetailPresenter
                    val context = presenter.context
                    val url = doc.link
                    val extension = doc.ext
                    // Nothing happens unless both the link and the extension have text.
                    if (TextChecks.hasText(url) && TextChecks.hasText(extension)) {
                        val prefix = presenter.ad.id
                        val type = doc.type.lowercase(Locale.ROOT)
                        // Locale.ROOT keeps the lowercasing independent of the device language.
                        // For example, ad id 123 with type Plan and ext pdf gives 123_plan.pdf in
                        // the cache dir.
                        val fileName = "${prefix}_$type.$extension"
                        try {
                            val file = File(FileStorage.cacheDir(context), fileName)
                            // A cached copy is opened directly, and no download happens.
                            if (file.exists()) {
                                presenter.view.openFile(file)
                            } else {
                                val currentTimeMillis = System.currentTimeMillis()
                                // The current time is saved under validity_cache before the
                                // download starts. apply writes it asynchronously, and a null
                                // preferences object throws at !!.
                                val preferences = I3.d_2.k(context)!!
                                val editor = preferences.edit()
                                editor.putLong("validity_cache", currentTimeMillis)
                                editor.apply()
                                presenter.view.downloadFile(Uri.parse(url!!), file, fileName)
                            }
                        } catch (e: Exception) {
                            AppLog.logError("AdDetailPresenter", "Error trying to open file %s", e, fileName)
                        }
                    }
                }
            }
            // A null listener makes this a no-op through the safe call.
            5 -> ((target as SectionViewHolder).listener as AdClickListener?)?.onAdClick(payload as Ad)
            6 -> {
                val listener = (target as SectionViewHolder).listener as SubPropertyClickListener?
                if (listener != null) {
                    val fragment = listener as AdDetailFragment
                    val subProperty = payload as Ad
                    (fragment.presenter() as AdDetailPresenter).openSubProperty(subProperty)
                }
            }
            7 -> (target as ItemListAdapter<*>).onItemClick.invoke(payload as ListItem)
            // The option's value, not the entry itself, is passed to onOptionSelected.
            8 -> (target as OptionListAdapter<*>).onOptionSelected.invoke((payload as OptionEntry).value)
            9 -> {
                val listener = (target as AdDetailMediaSectionView).mediaItemClickListener
                // Without a listener the click does nothing; otherwise the media opens with
                // GalleryOrigin.Top.
                if (listener != null) {
                    val media = (payload as MediaItem).media
                    (listener as AdDetailPresenter).openMediaType(media, GalleryOrigin.Top)
                }
            }
            10 -> (target as CardViewHolder).onCardClick.invoke(payload as CardItem)
            11 -> {
                // Types 11 and 14 run the same flow for different fragments. The current ISO code
                // and the country list go into the picker intent, which is launched through that
                // fragment's phoneCountryLauncher.
                val countryCode = (payload as PhoneCountry).isoCode
                val fragment = target as PhoneNumberFragment
                val context = fragment.requireContext()
                val countries = PhoneCountries.list(fragment.requireContext())
                val intent = PickerIntents.create(context, countries, countryCode)
                val request = IntentLaunchRequest(intent)
                val activity = fragment.requireActivity()
                ResultLaunchers.launch(fragment.phoneCountryLauncher, request, activity)
            }
            12 -> {
                // The page is read at click time, so the carousel shows whichever page the pager
                // is on at that moment.
                val currentItem = (payload as MediaPagerHolder).binding.viewPager.currentItem
                (target as CarouselController).showPage(currentItem)
            }
            13 -> (target as RelatedAdViewHolder).onAdClick.invoke(payload as Ad)
            14 -> {
                val countryCode = (payload as PhoneCountry).isoCode
                val fragment = target as PhoneEditFragment
                val context = fragment.requireContext()
                val countries = PhoneCountries.list(fragment.requireContext())
                val intent = PickerIntents.create(context, countries, countryCode)
                val request = IntentLaunchRequest(intent)
                val activity = fragment.requireActivity()
                ResultLaunchers.launch(fragment.phoneCountryLauncher, request, activity)
            }
            // beforeClose is called before the back press is dispatched, and type 17 keeps the
            // same order through the activity's back dispatcher.
            15 -> {
                (target as PhoneEditFragment).beforeClose()
                (payload as FragmentActivity).onBackPressed()
            }
            16 -> {
                // The wrapped action runs first with the clicked view. The snackbar is dismissed
                // only if that action returns without throwing.
                val bar = target as Snackbar
                (payload as View.OnClickListener).onClick(view)
                bar.dismiss()
            }
            17 -> {
                (target as ClosableScreen).beforeClose()
                (payload as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
            }
            18 -> {
                val adapter = target as CarouselAdapter
                val listener = adapter.loader
                // Without a loader nothing is called. The position wraps around the item count, so
                // position 7 with 5 items selects index 2, and an empty item list throws
                // ArithmeticException.
                if (listener != null) {
                    listener.onIndexSelected((payload as CarouselViewHolder).bindingAdapterPosition % adapter.items.size)
                }
            }
            19 -> (target as SelectionHandler).invoke(payload as SelectableOption)
            // Types 20 and 21 call the same onRowAction, one with a RowEntry payload and the other
            // with a RowAction payload.
            20 -> (target as FiltersAdapter2).onRowAction.invoke(payload as RowEntry)
            21 -> (target as FiltersAdapter2).onRowAction.invoke(payload as RowAction)
        }
    }
}
