package obnevan

import android.content.Intent
import android.net.Uri
import androidx.core.os.BundleCompat
import agency.Agency
import app.contact.model.ContactArguments
import app.network.agency.AgencyApi
import areaagency.AreaAgencyModel
import cache.FavoritesApi
import it.mivenia.android.agency.presentation.ObneVanActivity
import network.RetrofitProvider

/**
 * The agency screen's actions on [fragment], by [kind]: 0 the back press, which closes the page;
 * 1 a click on a filter chip of the page's ads, which loads the page again; 2 a click on another
 * agency of the list, which opens that agency's page; 3 the call button of an ad card, which dials
 * the page's agency; 4 and 5 the message and visit buttons of an ad card, which open the contact
 * form and the visit booking. [create] is kind 6, the initializer of the screen's view model
 * (ViewModelFactoryProducer kind 0 runs it).
 */
class ObneVanAction(private val fragment: ObneVanFragment, private val kind: Int) :
    (Any?) -> Unit,
    (Any?, Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.activity?.finish()
            1 -> fragment.loadData()
            3 -> dialAgency()
            4 -> (value as ContactArguments?)?.let(fragment::openContactForm)
            5 -> (value as ContactArguments?)?.let(fragment::openBookVisit)
        }
    }

    override fun invoke(first: Any?, second: Any?) {
        val model = first as AreaAgencyModel
        val agency = Agency(
            model.id,
            model.nickname,
            model.phoneNumber,
            model.chatUrl,
            null,
            model.roomCount?.toIntOrNull() ?: 0,
            false,
        )
        fragment.startActivity(
            Intent(fragment.requireContext(), ObneVanActivity::class.java).putExtra(ObneVanActivity.ARG_AGENCY, agency),
        )
    }

    /** The view model of the page of the agency that the fragment's arguments carry. */
    fun create(): PickerType = PickerType(
        pageAgency()?.id,
        RetrofitProvider.primary().create(AgencyApi::class.java),
        RetrofitProvider.primary().create(FavoritesApi::class.java),
        RetrofitProvider.secondary().create(AgencyApi::class.java),
    )

    private fun dialAgency() {
        val number = pageAgency()?.phoneNumber ?: return
        fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    private fun pageAgency(): Agency? =
        BundleCompat.getParcelable(fragment.requireArguments(), ObneVanActivity.ARG_AGENCY, Agency::class.java)
}
