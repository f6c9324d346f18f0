/*
 * Turns listing data for a property ad into the app's Ad model and keeps a bit-flag status on
 * AdDetail records. AdDetail.toAd picks one of two paths. When hasTopology() is true, the
 * properties JSON is decoded into the typed AdData and mapped by convertToAd. Otherwise Gson reads
 * it into a loose map of maps, which buildAd walks key by key through helpers such as getString,
 * getMap, getList and isFlagSet. addState and removeState call each other to keep state 1 set
 * whenever no other state bit is left. None of the functions keep state of their own between
 * calls.
 */
package app.ad2

import ad.ResponseMapper
import ad.detail.ui.ActionDispatcher
import ad.data.model.AdData
import ad.data.model.AdResponse as AdWithState
import app.logging.AppLogger
import app.promo.AdvPromoBox
import app.promo.PromoType
import app.rx.SearchUiUtils
import app.util3.SdkUtils
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import app.util2.CommonUtils
import app.media.ui.SwitchLambda
import helpers.ActionBarHelper
import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTra
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTraDay
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.Brokerage
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.AuctionPvp
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.domain.model.Costs
import it.mivenia.android.ad.detail.domain.model.Details
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.domain.model.Documents
import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.domain.model.ExternalUrl
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesBaseGroup
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import it.mivenia.android.ad.detail.domain.model.ModDep
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.ad.detail.domain.model.Sales
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.detail.summary.presentation.addInfoIfPresent
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import jsonconfig.JsonHolder as JsonProvider
import links.LinkItem
import app.common.util.CurrencyHelper
import app.common.util.LocaleHelper
import app.listing.map.GsonMapper
import maputils.each
import maputils.mapToList
import numbers.orZero
import numbers.toIntOrZero
import sponsor.BannerImage
import sponsor.SponsorBanner
import java.io.Serializable
import java.util.Date

/**
 * Stateless singleton: every function works only on its arguments, apart from the shared TAG and
 * the state functions, which mutate the AdDetail they are given.
 */
object AdManager {

    /**
     * Log tag used by every AppLogger call in this object.
     */
    private const val TAG = "AdManager"

    /*
     * State 1 is the unknown state: adding any other state clears it,
     * removing the last state sets it again.
     */
    fun addState(state: Int, detail: AdDetail?) {
        // A null status counts as 0, so the first state added to a fresh record is simply OR-ed
        // in.
        val status: Int? = detail?.status
        AppLogger.debug(TAG, "ad: %s, add state: %d", detail?.id, status)
        // Bits are OR-ed, so adding a bit already set changes nothing. For example, status 4 plus
        // state 2 gives 6.
        detail?.status = (status ?: 0) or state

        // Adding any bit other than 1 clears bit 1 through removeState. That call cannot come back
        // here, because removeState only re-adds 1 when the status has dropped to 0, and after
        // this OR it cannot be 0. For example, status 1 plus state 4 gives 5, and removing 1
        // leaves 4.
        if (state != 1) {
            AppLogger.debug(TAG, "if not unknown")
            AppLogger.debug(TAG, "ad: %s, remove state UNKNOWN", detail?.id)
            removeState(1, detail)
        }
    }

    fun Any?.asMap(): Map<String, Any?>? = this as? Map<String, Any?>

    /**
     * Builds an Ad from the Gson-parsed property map by reading each key with the helpers below
     * and passing about a hundred values positionally to the Ad constructor. Missing keys mostly
     * become null, empty lists or false rather than errors. gson is reused to map nested ads and
     * to re-serialize props into adJson. reallyLong is passed straight through.
     */
    fun buildAd(props: Map<String, Any?>, gson: Gson, reallyLong: Boolean): Ad {

        val capacity = getString("capienza", props)
        val rowTitle = getString("row_title", props)
        val ws = getMap("webservices_query", props)
        val agencyMap = getMap("agency", props)
        // The agency is built only when an "agency" map exists. Its phones start as an empty list
        // that the phones step at the end of apply fills in.
        val agency: Agency? = if (agencyMap != null) {
            val isAgency = isFlagSet("is_agenzia", agencyMap)
            val logo = getString("logo", agencyMap)
            val name = getString("name", agencyMap)
            val idAgenzia = getString("idagenzia", agencyMap)
            val courtId = getString("courtid", agencyMap)
            val agencyCity = getString("city", agencyMap)
            val phones = ArrayList<Phone>()
            Agency(
                logo = logo,
                isAgency = isAgency,
                name = name,
                idagenzia = idAgenzia,
                courtid = courtId,
                city = agencyCity,
                phones = phones,
                hasVisitButton = false
            ).apply {
                // The address is joined with the city when a city is present. For example, "Via
                // Roma 1" and "Milano" give "Via Roma 1, Milano". Without a city the address is
                // kept alone, and a non-String address is ignored.
                val cityName = getString("city", agencyMap)
                val addressText = agencyMap["address"] as? String
                if (addressText != null) {
                    address = if (SearchUiUtils.isNotNullOrEmpty(cityName)) "$addressText, $cityName" else addressText
                }
                // Coordinates, schedule, agency id and the visit-button flag are read only when
                // is_agenzia is set. Otherwise hasVisitButton keeps the false passed to the
                // constructor.
                if (isAgency) {
                    getMap("coordinate", agencyMap)?.let { coordinate ->
                        latitude = getString("latitude", coordinate)
                        longitude = getString("longitude", coordinate)
                    }
                    val schedule = getMap("schedule", agencyMap)
                    // A present but empty schedule map leaves schedule unset, yet city is still
                    // re-read in either case.
                    if (schedule != null) {
                        if (schedule.isNotEmpty()) {
                            val today = getMap("today", schedule)
                            val label = getString("label", today)
                            val status = getString("status", today)
                            val period = getStringList("period", today)
                            // A missing "today" map makes the label and status empty strings and
                            // the period an empty list, because each getter returns null or empty
                            // for a null map.
                            val todaySchedule = ZenveTraDay(label ?: "", period, status ?: "")
                            // The week map is converted with mapToList using DefaultKeys(5). A
                            // missing week gives a null week, not an empty list.
                            val week = getMap("week", schedule)?.mapToList<ZenveTraDay>(DefaultKeys(5))
                            this.schedule = ZenveTra(todaySchedule, week)
                        }
                        city = getString("city", agencyMap)
                    }
                    idagenzia = getString("idagenzia", agencyMap)
                    hasVisitButton = isFlagSet("hasVisitButton", agencyMap)
                }
                // Each entry of a non-empty phones map is passed to SwitchLambda together with
                // this agency. A missing or empty phones map leaves the list empty.
                getMap("phones", agencyMap)?.takeIf { it.isNotEmpty() }?.each(SwitchLambda(this, 9))
            }
        } else null

        var isAuction = false
        val isAsta = props["is_asta"]
        // The value is compared as an object against these three strings. Only String values "1",
        // "10" or "100" mark an auction, so a number-typed value never matches.
        if (isAsta == "1" || isAsta == "10" || isAsta == "100") {
            isAuction = true
        }

        // Either of the two flags marks the v2 auction. The flag check itself is explained at
        // isFlagSet.
        val isAuctionV2 = isFlagSet("is_asta_v2", props) ||
                isFlagSet("is_asta_v2_linked", props)

        val extMap = getMap("extDetail", props)

        val roomPricePreviousMap = props["prezzo_stanza"] as Map<String, Any?>?

        val slashed = getMap("p_d", props)?.let { discountedPriceMap ->
            DiscountedPrice(
                getString("start_price", discountedPriceMap),
                getString("discount", discountedPriceMap)
            )
        }

        val immagini = getStringList("immagini", props)

        val planimetrie = getStringList("planimetrie", props)

        // The labels map is keyed by 1-based position. With 3 images, the keys "1", "2" and "3"
        // are looked up, so the list always has one slot per image, with null where a label is
        // missing or not a String.
        val labelsImages: List<String?> = getMap("immagini_labels", props)?.let { label ->
            (1..immagini.size).map { label[it.toString()] as? String }.toMutableList()
        } ?: emptyList()

        // Floor-plan labels follow the same 1-based scheme, sized to the planimetrie list.
        val labelsPlanimetrie: List<String?> = getMap("planimetrie_labels", props)?.let { label ->
            (1..planimetrie.size).map { label[it.toString()] as? String }.toMutableList()
        } ?: emptyList()

        val stanza: Boolean = isFlagSet("is_stanza", props)

        val externalUrlMap = getMap("externalUrl", props)

        val externalUrl = externalUrlMap?.let {
            val url = getString("url", externalUrlMap)
            val label = getString("label", externalUrlMap)
            // A link is kept only when both url and label are non-empty. Otherwise externalUrl is
            // null even though the map existed.
            if (!url.isNullOrEmpty() && !label.isNullOrEmpty()) ExternalUrl(url, label) else null
        }

        // creation_date is taken as epoch milliseconds as it stands. last_mod_ts below is in
        // seconds and is multiplied by 1000. For example, 1700000000 becomes 1700000000000 ms.
        val creationDate = props["creation_date"]?.let { Date(it.toString().toLong()) }

        val lastModDate = props["last_mod_ts"]?.let { Date(it.toString().toLong() * 1000L) }

        val adsFlags = getMap("adsFlags", props)

        val isDoppioContratto = isFlagSet("is_doppio_contratto", props)

        val doppioContrattoMap = props["doppio_contratto"] as? Map<String, Any?>

        val description_language = props["description_language"]
        val description_token = props["description_token"]

        // A description counts as translated only when the language, the token and
        // webservices_query are all present and the language differs, ignoring case, from the
        // selected app language. For example, "EN" against "en" is not translated.
        val isTradotto =
            description_language != null &&
                    description_token != null &&
                    ws != null &&
                    !description_language.toString().equals(
                        LocaleHelper.selectedLanguage,
                        true
                    )

        val presentedByText = getString("presented_by", props)

        val analyticsMap = getMap("analytics", props)

        // An empty or missing keyFeatures map gives an empty list without calling mapToList.
        val keyFeatures: List<KeyFeature> =
            getMap("keyFeatures", props)?.takeIf { it.isNotEmpty() }?.mapToList(DefaultKeys(0)) ?: emptyList()

        // Groups are read the same way. They only pair keys with features later, in
        // groupKeyFeatures.
        val keyFeaturesGroups: List<KeyFeaturesBaseGroup> =
            getMap("keyFeaturesGroups", props)?.takeIf { it.isNotEmpty() }?.mapToList(DefaultKeys(2)) ?: emptyList()

        val idAd = getString("id", props)
        val codAd = getString("code", props)
        val category = isFlagSet("is_nuove_costruzioni", props)
        val header = getString("description", props)
        val label = getString("city", props)
        var priceText = getString("prezzo", props)
        // Keeps only the whole-number part, so "150000.0" becomes "150000" and can parse
        // as a whole number.
        if (priceText != null && priceText.contains(".", false)) {
            // Parsing as BigDecimal truncates toward zero, so "150000.75" becomes "150000". When
            // the text is not a number, the fallback keeps everything before the first dot.
            priceText = priceText.toBigDecimalOrNull()?.toBigInteger()?.toString()
                ?: priceText.subSequence(0, priceText.indexOf(".", 0, false)).toString()
        }

        // The price goes through toIntOrZero before widening to Long. A result of 0 sends control
        // into the formatted-label fallback below.
        var priceLong: Long = priceText.toIntOrZero().toLong()

        // Fallback: strips the currency from prezzo_formatted_label with
        // ActionBarHelper.removeCurrency and parses the rest as a Long. If that parse fails, the
        // NumberFormatException is only logged and the price stays 0.
        if (priceLong == 0L) {
            val formattedLabel = getString("prezzo_formatted_label", props)
            if (SearchUiUtils.isNotNullOrEmpty(formattedLabel)) {
                val removeCurrencyFromLabel = formattedLabel?.let { ActionBarHelper.removeCurrency(it) }
                if (SearchUiUtils.isNotNullOrEmpty(removeCurrencyFromLabel)) {
                    try {
                        priceLong = removeCurrencyFromLabel?.toLong() ?: 0L
                    } catch (e: NumberFormatException) {
                        AppLogger.debug(TAG, "NumberFormatException prezzo: %s", e.toString())
                    }
                }
            }
        }

        val formattedLabel = getString("prezzo_formatted_label", props)
        val contractText = getString("contr", props)
        val immaginiList = getStringList("immagini_hd", props)
        val videosList = getStringList("videos", props)
        val planimetrieList = getStringList("planimetrie_hd", props)
        val vTourUrl: String? = getString("url", getMap("vtour", props))
        val latitude: String? = getString("latitude", props)
        val longitude: String? = getString("longitude", props)
        val contr_nome = getString("contr_nome", props)
        val wsAssetId = if (ws != null) getString("aid", ws) else null
        val durationsMap = getMap("prezzo_stanza", props)

        // tipologia and tipologia2 are joined when both exist. For example, "Appartamento" and
        // "Attico" give "Appartamento, Attico". When the first is empty, tipologia2 is used alone.
        var type: String? = getString("tipologia", props)
        val type2: String? = getString("tipologia2", props)
        if (SearchUiUtils.isNotNullOrEmpty(type2)) {
            type = if (!type.isNullOrEmpty()) {
                arrayOf(type, type2).joinToString(", ")
            } else {
                type2
            }
        }
        // For room offers the type text is replaced by a duration label. label_1 wins when both
        // prezzo_1 and label_1 are present, then label_2 under the same rule. Otherwise the
        // combined type is kept.
        if (durationsMap != null) {
            val label1 = getString("label_1", durationsMap)
            val price1 = getString("prezzo_1", durationsMap)
            val price2 = getString("prezzo_2", durationsMap)
            val label2 = getString("label_2", durationsMap)
            if (price1 != null && label1 != null) {
                type = label1
            } else if (price2 != null && label2 != null) {
                type = label2
            }
        }
        val flagind = getString("flagind", props)
        val catid = getString("cat_id", props)

        //SUMMARY
        val address2 = getString("address2", props)
        val address3 = getString("address3", props)
        val address4 = getString("address4", props)
        val region = getString("region", props)
        val geoHash = getString("geoHash", props)
        val ws2 = props["webservices_query"] as Serializable?
        val tipid = getString("tip_id", props)

        //EXTDETAIL
        val extDetail = extMap?.let { details ->
            val countImmobili = getString("count_immobili", details).toIntOrZero()
            // Any exception while reading documents is logged, and documents becomes null, leaving
            // the other ext-detail parts intact.
            val documents = try {
                getMap("documents", details)?.let { docs ->
                    val title = getString("title", docs) ?: ""
                    val list = getMap("list", docs)?.mapToList<Doc>(ResponseMapper(26)) ?: emptyList()
                    Documents(list, title)
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "building error", e)
                null
            }
            val pvp = getMap("astaPvp", details)?.let { pvp ->
                AuctionPvp(getString("url", pvp))
            }
            val salesHistory = getSales("storico_vendite", details)
            val salesDetail = getSales("dett_vendite", details)
            // A moddep map without a title makes the !! throw. The catch then logs it and returns
            // a null modDep.
            val modDep = try {
                getMap("moddep", details)?.let { moddep ->
                    val title = getString("title", moddep)
                    val list = getList("list", moddep)
                    ModDep(list, title!!)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                null
            }
            // Nested ads in "immobili" are mapped with GsonMapper, reusing the same gson instance.
            val detailsList = getMap("details", details)?.mapToList<Details>(ResponseMapper(21)) ?: emptyList()
            val immobili = getMap("immobili", details)?.mapToList<Ad>(GsonMapper(gson, 1)) ?: emptyList()

            ExtDetail(countImmobili, salesHistory, salesDetail, modDep, documents, detailsList, immobili, pvp)
        }

        //LASTMESSAGG
        val threadMap = getMap("last_message", props)
        // A missing threadId or type becomes "", and a missing createdAt becomes 0. A thread is
        // built whenever last_message is a map.
        val thread = threadMap?.let { mes: Map<String, Any?> ->
            LastMessagingThread(
                getString("threadId", mes) ?: "",
                getString("createdAt", mes)?.toLong() ?: 0L,
                getString("type", mes) ?: ""
            )
        }

        // Summary chips are appended in a fixed order: the "rty"-specific ones first, then
        // capacity, rooms, bathrooms, units, floor, surface, luxury, bedrooms and the five yes/no
        // items. Only String values are taken, and any other type is skipped.
        val detailInfoList = ArrayList<DetailInfo>()

        // For "co" only the income and walls labels are added.
        if (props["rty"] == "co") {
            (props["income"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.Income, it))
            }
            (props["wall"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.Walls, it))
            }
        }
        // For "cw" the four workspace counts are added.
        if (props["rty"] == "cw") {
            (props["formatted_posti_flex_label"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.FlexPlaces, it))
            }
            (props["formatted_posti_fissi_label"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.FixedPlaces, it))
            }
            (props["formatted_uffici_label"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.Offices, it))
            }
            (props["formatted_sale_riunioni_label"] as? String)?.let {
                detailInfoList.add(DetailInfo(DetailInfo.Type.MeetingRooms, it))
            }
        }
        (props["capienza"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Capacity, it))
        }
        (props["formatted_rooms_label"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Rooms, it))
        }
        (props["formatted_bathrooms_label"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Bathrooms, it))
        }
        // For v2 auctions the unit count comes from extDetail.count_immobili, otherwise from the
        // top-level key. A missing count becomes 1.
        val count = if (props["is_asta_v2"] == "1") {
            ((props["extDetail"] as? Map<*, *>)?.get("count_immobili") as? String)?.toInt() ?: 1
        } else {
            (props["count_immobili"] as? String)?.toInt() ?: 1
        }

        // A units chip appears only for more than one unit. For example, "3" adds "3", while "1"
        // or a missing count adds nothing.
        if (count > 1) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Units, count.toString()))
        }

        (props["piano"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Floor, it))
        }
        (props["formatted_surface_label"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Surface, it))
        }
        // The luxury chip shows a localized label from the application resources, not a value from
        // props.
        if (props["is_luxury"] as? String == "1") {
            detailInfoList.add(
                DetailInfo(
                    DetailInfo.Type.Luxury,
                    ServiceLocator.application.getString(R.string.label_luxury)
                )
            )
        }
        (props["bedroom"] as? String)?.let {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Bedrooms, it))
        }

        // Yes/no chips use three states: "0" gives the not-present label, "1" the present label,
        // and any other or missing value adds no chip. label1 is reset before each of the five
        // fields so that no label carries over.
        var label1: String? = null
        val elevator = props["elevator"] as? String
        if (elevator == "0") {
            label1 = ServiceLocator.application.getString(R.string.summary_not_present)
        } else if (elevator == "1") {
            label1 = ServiceLocator.application.getString(R.string.summary_present)
        }
        if (label1 != null) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Elevator, label1))
        }

        label1 = null
        val balcony = props["balcony"] as? String
        if (balcony == "0") {
            label1 = ServiceLocator.application.getString(R.string.summary_not_present)
        } else if (balcony == "1") {
            label1 = ServiceLocator.application.getString(R.string.summary_present)
        }
        if (label1 != null) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Balcony, label1))
        }

        label1 = null
        val terrace = props["terrace"] as? String
        if (terrace == "0") {
            label1 = ServiceLocator.application.getString(R.string.summary_not_present)
        } else if (terrace == "1") {
            label1 = ServiceLocator.application.getString(R.string.summary_present)
        }
        if (label1 != null) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Terrace, label1))
        }

        label1 = null
        val furnished = props["furnished"] as? String
        if (furnished == "0") {
            label1 = ServiceLocator.application.getString(R.string.summary_not_present)
        } else if (furnished == "1") {
            label1 = ServiceLocator.application.getString(R.string.summary_present)
        }
        if (label1 != null) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Furnished, label1))
        }

        label1 = null
        val cellar = props["cellar"] as? String
        if (cellar == "0") {
            label1 = ServiceLocator.application.getString(R.string.summary_not_present)
        } else if (cellar == "1") {
            label1 = ServiceLocator.application.getString(R.string.summary_present)
        }
        if (label1 != null) {
            detailInfoList.add(DetailInfo(DetailInfo.Type.Cellar, label1))
        }

        // Detail ads are mapped with ActionDispatcher, which is given gson and the key-feature
        // groups read above.
        val detailImmobili =
            getMap("dettaglioImmobili", props)?.mapToList<Ad>(ActionDispatcher(14, gson, keyFeaturesGroups)) ?: emptyList()
        val portions = getMap("porzioni", props)?.mapToList<Ad>(GsonMapper(gson, 2)) ?: emptyList()

        // Missing mortgage values default to "", except visibility, which defaults to "1", and the
        // last three, which stay null.
        val mutui = getMap("mutuiDetail", props)?.let { getProperties ->
            val duration = getString("durata", getProperties) ?: ""
            val installment = getString("rata", getProperties) ?: ""
            val interest = getString("tasso", getProperties) ?: ""
            val amount = getString("importo", getProperties) ?: ""
            val percMutuo = getString("perc_mutuo", getProperties) ?: ""
            val percAnticipo = getString("perc_anticipo", getProperties) ?: ""
            val mortgagePrice = getString("prezzo", getProperties) ?: ""
            val mortgageUrl = getString("url", getProperties) ?: ""
            val visibility = getString("visibility", getProperties) ?: "1"
            val widgetVersion = getString("widget_version", getProperties)
            val bannerUrl = getString("url_banner", getProperties)
            val secondaryUrl = getString("secondaryUrl", getProperties)
            MortgageDetail(
                duration, installment, interest, amount, percMutuo, percAnticipo,
                mortgagePrice, mortgageUrl, visibility, widgetVersion, bannerUrl, secondaryUrl
            )
        }

        // The banner is built whenever the map exists, with missing texts as "" and missing
        // buttons as an empty list.
        val sponsorBanner = getMap("sponsorBanner", props)?.let {
            val title = getString("title", it) ?: ""
            val description = getString("description", it) ?: ""
            val image = BannerImage(getString("img", it) ?: "")
            val buttons = getMap("buttons", it)?.mapToList<LinkItem>(ResponseMapper(29)) ?: emptyList()
            SponsorBanner(title, description, image, buttons)
        }

        /*
        * group key_features if group exists
        * */
        val featuresGroup = groupKeyFeatures(keyFeaturesGroups, keyFeatures)

        val segmentPriceLabel: String? = getString("formatted_rooms_label", props)
        val surfaceFormatted: String? = getString("formatted_surface_label", props)
        val formattedPriceRange: String? = getString("prezzo_formatted_label_range", props)
        val rooms: String? = getString("rooms", props)
        val labelBathrooms: String? = getString("bedroom", props)
        val full: Boolean = isFlagSet("is_full_detail", props)
        val ref: String? = getString("riferimento", props)
        val fn: String? = getString("brokerageId", props)
        val sq: Int = getString("surface", props).toIntOrZero()
        val ul: Boolean = isFlagSet("is_luxury", props)
        val isUnread: Boolean = isFlagSet("isUnread", props)
        val dl: String? = getString("disp_letto", props)
        // Missing preference counts default to the string "0", not null.
        val pr: String = getString("pref_number", props) ?: "0"
        val up: String = getString("unpref_number", props) ?: "0"
        val isRemoteDisabled: Boolean = isFlagSet("is_remote_disabled", props)
        val plThumb = getStringList("videos_thumbs", props)
        val pl: String? = getString("prezzo_label", props)
        val lfloor: String? = getString("piano", props)
        val features = getStringList("featuresTags", props)
        val infoCosts = getList("info_costs", props)
        val costsList = getList("costs", props)
        // Costs is null only when both lists are empty. If either one has entries, both are passed
        // along.
        val costs: Costs? = if (infoCosts.isEmpty() && costsList.isEmpty()) null else Costs(infoCosts, costsList)

        val sched = getList("orari", props)
        val fotoplanMap = getMap("fotoplan", props)
        val fotoplan: String? = if (fotoplanMap != null) getString("url", fotoplanMap) else null

        // Agent fields not held as Strings become null. The brokerage is built only when a
        // "brokerage" map is present.
        val agent = props["agent"]?.let { agent: Any ->
            val agentMap = agent as Map<String, Any?>
            val brokerageMap = agentMap["brokerage"] as? Map<String, Any?>
            val brokerage = brokerageMap?.let {
                Brokerage(
                    it["mandateExpirationDate"]?.toString()?.toLong(),
                    it["mandateType"]?.toString()
                )
            }
            Agent(
                agentMap["name"] as? String,
                agentMap["surname"] as? String,
                agentMap["thumb"] as? String,
                agentMap["role"] as? String,
                brokerage
            )
        }

        // Each section is looked up by its inner "key" inside the outer map (see getSection), and
        // each may be null independently.
        val availability = getSection("rooms_info", "disponibilita", props)
        val information = getSection("rooms_info", "informazioni", props)
        val idealRoommate = getSection("roomates", "coinquilino_ideale", props)
        val residentsInfo = getSection("roomates", "info_abitanti", props)

        val lot: Boolean = isFlagSet("is_lot", props)

        val siteUrl: String? = getString("site_url", props)

        // Header rows are mapped to lists of features and flattened into one list. Consistency is
        // null when the totals, header and rows are all empty.
        val cons: Consistency? = getMap("consistenze", props)?.let {
            val cons_tot = getList("tot", it)
            val cons_header = (getMap("header", it)?.mapToList<List<Feature>>(ResponseMapper(22)) ?: emptyList()).flatten()
            val cons_rows = getMap("rows", it)?.mapToList<List<String>>(ResponseMapper(24)) ?: emptyList()
            if (cons_tot.isNotEmpty() ||
                cons_header.isNotEmpty() ||
                cons_rows.isNotEmpty()
            ) Consistency(cons_header, cons_rows, cons_tot) else null
        }

        val labelBathroom = getString("formatted_bathrooms_label", props)

        val energyClassMap = getMap("energy_class", props)
        // Energy data is always built. A missing energy_class map gives EnergyClass with two empty
        // lists, because both getters return empty for a null map.
        val consumptions = getMap("consumptions", energyClassMap)?.mapToList<Consumption>(DefaultKeys(1)) ?: emptyList()
        val energyFeatures = getList("features", energyClassMap)
        val energyClass = EnergyClass(consumptions, energyFeatures)

        val labelIsNew: Boolean = isFlagSet("new", adsFlags)

        // With no adsFlags or no visibility map, featureBuilder still returns a Feature whose
        // fields are null and whose options are empty.
        val feature = featureBuilder(if (adsFlags != null) getMap("visibility", adsFlags) else null)

        // adJson keeps the whole raw property map as JSON alongside the built Ad.
        val adJson = gson.toJson(props)

        // The contract map and the translation token and language are passed only when their flags
        // hold, so a false flag always pairs with null data.
        val doubleContract = if (isDoppioContratto) doppioContrattoMap else null
        val translatedToken = if (isTradotto) description_token.toString() else null
        val translatedLanguage = if (isTradotto) description_language.toString() else null
        val analytics = analyticsMap as? Serializable

        // Each promo value must be a map. Type "gas" gives GAS, "luce" gives ELECTRICITY, and
        // anything else gives UNKNOWN. The result is null, not empty, when the key is missing.
        val enelPromoBoxes = getMap("enelPromoBoxes", props)?.map { entry ->
            val value = entry.value as Map<String, String>
            val promoType = getStringOrEmpty("type", value).let {
                if (it == "gas") PromoType.GAS
                else if (it == "luce") PromoType.ELECTRICITY
                else PromoType.UNKNOWN
            }
            AdvPromoBox(
                promoType,
                getStringOrEmpty("link", value),
                getStringOrEmpty("title", value),
                getStringOrEmpty("subtitle", value),
                getStringOrEmpty("buttonLabel", value)
            )
        }

        val otherInfo = getList("otherInfo", props)

        // The arguments are positional, so their order must match Ad's parameter list exactly.
        // Swapping two values of the same type would still compile.
        return Ad(
            idAd, codAd, null, false, category, header, label, null, priceLong, formattedLabel,
            contractText, immagini, immaginiList, 0, videosList, 0, planimetrie, 0, planimetrieList,
            vTourUrl, latitude, longitude, contr_nome, wsAssetId, type, flagind, catid, address2,
            address3, address4, region, geoHash, ws2, tipid, agency, isAuctionV2, extDetail,
            thread, detailInfoList, detailImmobili, portions, mutui, sponsorBanner, featuresGroup,
            keyFeatures, segmentPriceLabel, surfaceFormatted, formattedPriceRange, rooms,
            labelBathrooms, full, ref, fn, sq, ul, roomPricePreviousMap, dl, pr, up, isAuction,
            isRemoteDisabled, stanza, slashed, labelsImages, labelsPlanimetrie, plThumb, pl, lfloor,
            features, costs, sched, fotoplan, agent, availability, information, idealRoommate,
            residentsInfo, lot, siteUrl, externalUrl, cons, labelBathroom, energyClass, labelIsNew,
            feature, adJson, isDoppioContratto, doubleContract, isTradotto, translatedToken,
            translatedLanguage, presentedByText, capacity, reallyLong, rowTitle, creationDate,
            lastModDate, isUnread, analytics, enelPromoBoxes, otherInfo
        )
    }

    /**
     * True when any bit of state is set in the status, with null read as 0. For example, state 4
     * with status 6 gives 4 & 6 = 4, so true. State 0 is never found.
     */
    fun hasState(state: Int, status: Int?): Boolean {
        return (state and (status ?: 0)) != 0
    }

    /**
     * Compares the value's text with "1" or "true". A null map or missing key gives "null", so
     * false. A Boolean true matches. A JSON number 1 read by Gson into a Map arrives as the Double
     * 1.0, whose text "1.0" does not match.
     */
    fun isFlagSet(flag: String, map: Map<String, Any?>?): Boolean {
        return map?.get(flag).toString() == "1" || map?.get(flag).toString() == "true"
    }

    /**
     * Reads options, key, value, label and icon from one feature map. Every field is null, and the
     * options empty, when the map is null.
     */
    fun featureBuilder(feature: Map<String, Any?>?): Feature {
        val opt: List<Opt> = buildOpts(feature)
        val key = getString("key", feature)
        val value = getString("value", feature)
        val label = getString("label", feature)
        val icon = getString("icon", feature)
        return Feature(opt, key, value, label, icon)
    }

    /**
     * Returns features mapped with ResponseMapper(20), or an empty list when the key is missing,
     * not a map, or empty.
     */
    fun getList(key: String, map: Map<String, Any?>?): List<Feature> =
        getMap(key, map)?.takeIf { it.isNotEmpty() }?.mapToList(ResponseMapper(20)) ?: emptyList()

    /**
     * Picks the first non-empty text among title, subtitle and typology. Otherwise it returns "",
     * which is also the result for a null ad.
     */
    fun getDisplayName(ad: Ad?): String {
        return ad?.title?.takeIf { SearchUiUtils.isNotNullOrEmpty(it) }
            ?: ad?.subtitle?.takeIf { SearchUiUtils.isNotNullOrEmpty(it) }
            ?: ad?.typology?.takeIf { SearchUiUtils.isNotNullOrEmpty(it) }
            ?: ""
    }

    /**
     * Orders features by group and collects the rest into a final unnamed group. For example, with
     * features a, b, c and groups G1[a, x] and G2[b], the unknown key x is dropped. The grouped
     * list is then [a, b], and counting keys over a, b, a, b, c leaves only c once, so the result
     * is G1[a], G2[b], (null, null)[c].
     */
    fun groupKeyFeatures(
        featureGroups: List<KeyFeaturesBaseGroup>,
        features: List<KeyFeature>
    ): List<KeyFeaturesGroup> {

        return if (featureGroups.isNotEmpty()) {
            // associateBy keeps the last feature for a repeated key, so each group item resolves
            // to at most one feature.
            val featureMap: Map<String?, KeyFeature> = features
                .associateBy { keyFeature: KeyFeature -> keyFeature.key }

            val mutableGroupList: MutableList<KeyFeaturesGroup> = featureGroups.map { group: KeyFeaturesBaseGroup ->
                KeyFeaturesGroup(
                    group.label,
                    group.icon,
                    group.items.mapNotNull { key: String -> featureMap[key] }
                )
            }.toMutableList()

            // keyFeatures that were explicitly grouped
            val groupedKeyFeatures: List<KeyFeature> = mutableGroupList.flatMap { it.items }

            // keyFeatures occurring only once among grouped and all features are the ungrouped ones
            val ungroupedFeatures: List<KeyFeature> = (groupedKeyFeatures + features)
                .groupBy { it.key }
                .filter { it.value.size == 1 }
                .flatMap { it.value }

            // The ungrouped keyFeatures go in a final group without name and icon
            if (ungroupedFeatures.isNotEmpty()) {
                mutableGroupList.add(KeyFeaturesGroup(null, null, ungroupedFeatures))
            }

            // Groups keep the order of featureGroups, with the ungrouped group, if any, last.
            mutableGroupList
        } else {
            // If there are no groups, create a single group with all keyFeatures
            listOf(KeyFeaturesGroup(null, null, features))
        }
    }

    /**
     * Returns the value under key as a map, or null when the map is null, the key is missing, or
     * the value is not a map.
     */
    fun getMap(key: String, map: Map<String, Any?>?): Map<String, Any?>? =
        map?.get(key).asMap()

    /**
     * Accepts three shapes of "opt". When the first key is numeric, the map is mapped with
     * DefaultKeys(3). A map with a "label" becomes one Opt, for example {"label": "A", "value":
     * "x"} gives [Opt("A", "x")]. Any other map gives one Opt per entry, using the key as the
     * label. A missing "opt" gives an empty list.
     */
    fun buildOpts(feature: Map<String, Any?>?): List<Opt> {
        val opt = getMap("opt", feature)
        val list: List<Opt>? = if (opt != null) {
            if (opt.keys.firstOrNull()?.toIntOrNull() != null) {
                opt.mapToList(DefaultKeys(3))
            } else {
                val label = getString("label", opt)
                val value = getString("value", opt)
                if (label != null) {
                    listOf(Opt(label, value))
                } else {
                    opt.map { (key, value) -> Opt(key, value as String?) }
                }
            }
        } else null
        return list ?: emptyList()
    }

    /**
     * Looks under key for the entry whose "key" field equals sectionKey. Non-map entries are
     * logged and skipped. The result is null when the outer map is missing, no entry matches, or
     * the matching entry has no data items.
     */
    fun getSection(key: String, sectionKey: String, map: Map<String, Any?>?): Section? {
        val sectionsMap = getMap(key, map) ?: return null
        val rooms = sectionsMap.mapNotNull { (roomKey, value) ->
            value.asMap() ?: run {
                AppLogger.error(TAG, "Room null at key %s", null, roomKey)
                null
            }
        }
        val room = rooms.firstOrNull { it["key"] == sectionKey } ?: return null
        val data = getList("data", room)
        if (data.isEmpty()) return null
        return Section(getString("title", room) ?: "", data)
    }

    /**
     * If title or list is missing, the !! throws. The exception is logged, and sales stays null.
     * Only a map with both parts gives a result.
     */
    fun getSales(key: String, map: Map<String, Any?>?): Sales? {
        var sales: Sales? = null
        try {
            val salesMap = getMap(key, map)
            if (salesMap != null) {
                val title = getString("title", salesMap)
                val list = getMap("list", salesMap)?.mapToList<List<Feature>>(ResponseMapper(23))
                sales = Sales(list!!, title!!)
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
        return sales
    }

    /** The same as [getString]. */
    fun getString2(key: String, map: Map<String, Any?>?): String? = getString(key, map)

    /** [obj] read as a JSON object, or null when it is none. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("asMapOf")
    fun asMap(obj: Any?): Map<String, Any?>? = obj as? Map<String, Any?>

    /**
     * Non-String values are turned into text with toString, so a Gson number 3 comes back as
     * "3.0". A missing key or null map gives null.
     */
    fun getString(key: String, map: Map<String, Any?>?): String? {
        val value = map?.get(key) ?: return null
        return if (value is String) value else value.toString()
    }

    /**
     * Like getString but for a non-null map, with "" in place of null for a missing key.
     */
    fun getStringOrEmpty(key: String, map: Map<String, Any?>): String {
        val value = map[key] ?: return ""
        return if (value is String) value else value.toString()
    }

    /**
     * Returns the strings mapped with DefaultKeys(4), or an empty list when the key is missing,
     * not a map, or empty.
     */
    fun getStringList(key: String, map: Map<String, Any?>?): List<String> =
        getMap(key, map)?.takeIf { it.isNotEmpty() }?.mapToList(DefaultKeys(4)) ?: emptyList()

    /**
     * Clears the state bits from the status, with null read as 0. For example, status 5 with state
     * 4 gives ~4 & 5 = 1. A null detail is a no-op.
     */
    fun removeState(state: Int, detail: AdDetail?) {
        val status: Int? = detail?.status
        AppLogger.debug(TAG, "ad: %s, remove state: %d", detail?.id, status)
        detail?.status = state.inv() and (status ?: 0)

        //last step: remove state unknown
        if (detail != null) {
            // When no bits remain, state 1 is set again through addState. Because that call passes
            // 1, it does not remove anything, so the recursion stops there.
            val newStatus = detail.status
            if (newStatus != null && newStatus == 0) {
                AppLogger.debug(TAG, "removed all status, set unknown")
                AppLogger.debug(TAG, "ad: %s, add state UNKNOWN", detail.id)
                addState(1, detail)
            }
        }
    }

    /**
     * Chooses between two parsers. If hasTopology() is true, properties is decoded with kotlinx
     * serialization into AdData, and properties must be non-null for the !!. Otherwise Gson reads
     * it into a generic map for buildAd, with reallyLong set to false.
     */
    fun AdDetail.toAd(gson: Gson): Ad {
        return if (this.hasTopology()) {
            JsonProvider.json.decodeFromString(AdData.serializer(), this.properties!!)
                .convertToAd(CommonUtils.createTracker(ServiceLocator.application))
        } else {
            val props = gson.fromJson(this.properties, Map::class.java) as Map<String, Any?>
            buildAd(props, gson, false)
        }
    }

    /**
     * Maps the typed AdData onto the same positional Ad constructor that buildAd uses. Fields with
     * no typed source are passed as null, false or 0. The final ad id comes from
     * SdkUtils.buildAdId with the raw id and type.
     */
    fun AdData.convertToAd(resources: I1_2): Ad {
        val finalAid = SdkUtils.buildAdId(resources, id.toString(), type)
        val isNewConstruction = flags.isNewConstruction
        val city = location.city.name
        val priceValue = price.raw ?: 0L

        val startPrice = price.startPrice
        // The discounted start price is shown only when startPrice is non-empty. It is the
        // currency symbol, a space, and the "formatted" entry looked up on the result of k for
        // that price.
        val formattedPrice = if (SearchUiUtils.isNotNullOrEmpty(startPrice)) {
            "${CurrencyHelper.currency.symbol} ${resources.k(startPrice!!)["formatted"]}"
        } else null

        val discountValue = price.discount
        // A discount "15" becomes "(-15%)".
        val discount = if (SearchUiUtils.isNotNullOrEmpty(discountValue)) "(-$discountValue%)" else null

        // DiscountedPrice is null only when both parts are missing, so one part alone still
        // produces it.
        val discountedPrice = if (formattedPrice == null && discount == null) null
        else DiscountedPrice(formattedPrice, discount)

        val contractId = contract.id.toString()

        // Uses the full image list when present, else the single media image as a one-item list,
        // else an empty list.
        val imageLargeList: List<String?> = media.images?.map { image -> image.url }
            ?: media.image?.let { listOf(it) }
            ?: emptyList()

        val floorPlanList: List<String?> = media.floorPlans?.map { it.url } ?: emptyList()

        val coordinates = location.coordinates
        val lat = coordinates?.latitude?.toString()
        val lng = coordinates?.longitude?.toString()

        val terms = id.toString()

        val typologyName = topology.typology.name
        val flagCode = coordinates?.flag?.code
        val categoryId = topology.category.id.toString()
        val address2 = location.address2?.name
        val address4 = location.address4?.name
        val region = location.region.name
        val geoHash = coordinates?.geoHash

        // Holds the same "aid" key that buildAd reads from webservices_query for wsAssetId, plus
        // the listing type under "rty".
        val webServicesQueryList = mapOf(
            Pair("aid", id.toString()),
            Pair("rty", type)
        ) as Serializable

        val typologyId = topology.typology.id.toString()

        val agencyId = contacts.agencyId?.toString()

        // The contact counts as an agency exactly when an agency id exists.
        val isAgencyContact = contacts.agencyId != null

        val agencyName = analytics["agencyName"]?.toString()

        val courtId = analytics["courtId"]?.toString()

        val courtName = analytics["courtName"]?.toString()

        val phonesList = ArrayList<Phone>()
        // Each phone type is labelled by its prefix. For example, "cell…" becomes "cellulare". An
        // unknown prefix gives "", and a null type gives a null label. Phones are kept in input
        // order.
        contacts.phones?.map { phone ->
            val phoneType = phone.type
            val phoneLabel = if (phoneType != null) {
                when {
                    phoneType.startsWith("tel") -> "fisso"
                    phoneType.startsWith("cell") -> "cellulare"
                    phoneType.startsWith("vTel") -> "virtuale"
                    phoneType.startsWith("green-phone") -> "numero verde"
                    else -> ""
                }
            } else null
            phonesList.add(Phone(phoneLabel, phone.number, phoneType))
        }

        val agency = Agency(
            isAgency = isAgencyContact,
            name = agencyName,
            idagenzia = agencyId,
            courtid = courtId,
            courtName = courtName,
            phones = phonesList,
            hasVisitButton = contacts.hasVisitButton
        )

        // True only when the type is exactly "as".
        val isAgency = type == "as"

        val unitsInfo = units

        // Chips follow the same order as buildAd's summary list. The workspace counts are shown as
        // whole numbers through toInt. The units chip is added whenever units is present, whatever
        // the count.
        val descriptionList = buildList {
            topology.income?.let { add(DetailInfo(DetailInfo.Type.Income, it)) }
            topology.walls?.let { add(DetailInfo(DetailInfo.Type.Walls, it)) }
            topology.flexPlaces?.let {
                add(DetailInfo(DetailInfo.Type.FlexPlaces, it.toInt().toString()))
            }
            topology.fixedPlaces?.let {
                add(DetailInfo(DetailInfo.Type.FixedPlaces, it.toInt().toString()))
            }
            topology.offices?.let {
                add(DetailInfo(DetailInfo.Type.Offices, it.toInt().toString()))
            }
            topology.meetingRooms?.let {
                add(DetailInfo(DetailInfo.Type.MeetingRooms, it.toInt().toString()))
            }
            topology.rooms?.let { add(DetailInfo(DetailInfo.Type.Rooms, it)) }
            topology.bathrooms?.let { add(DetailInfo(DetailInfo.Type.Bathrooms, it)) }
            unitsInfo?.let { add(DetailInfo(DetailInfo.Type.Units, it.count.toString())) }
            topology.floor?.let { add(DetailInfo(DetailInfo.Type.Floor, it)) }
            topology.surface?.let { surface ->
                val unit = surface.unit
                val value = surface.value
                // When there are units with a positive count, the surface is formatted with
                // R.string.surface through resources.m. Otherwise it is plain "value unit", for
                // example 85 and "m²" give "85 m²".
                val finalSurface = if (unitsInfo != null && unitsInfo.count.orZero() > 0) {
                    String.format(resources.m(R.string.surface), value, unit)
                } else {
                    "$value $unit"
                }
                add(DetailInfo(DetailInfo.Type.Surface, finalSurface))
            }
            if (topology.isLuxury) {
                add(DetailInfo(DetailInfo.Type.Luxury, resources.m(R.string.label_luxury)))
            }
            topology.bedrooms?.let { add(DetailInfo(DetailInfo.Type.Bedrooms, it)) }

            // Each of the five optional yes/no fields is handed to addInfoIfPresent with
            // resources, in the same order as in buildAd.
            addInfoIfPresent(resources, topology.elevator, DetailInfo.Type.Elevator)
            addInfoIfPresent(resources, topology.balcony, DetailInfo.Type.Balcony)
            addInfoIfPresent(resources, topology.terrace, DetailInfo.Type.Terrace)
            addInfoIfPresent(resources, topology.furnished, DetailInfo.Type.Furnished)
            addInfoIfPresent(resources, topology.cellar, DetailInfo.Type.Cellar)
        }

        // A missing surface gives 0.
        val surfaceValue = topology.surface?.value.orZero()

        val imageLabels: List<String?> = media.images?.map { it.label } ?: emptyList()

        // The visibility flags become a Feature with its options, key and label, and a null value.
        // They become null when visibility is absent.
        val extFeature = flags.visibility?.let { visibility ->
            Feature(
                visibility.options.map { Opt(it.label, it.value) },
                visibility.key,
                null,
                visibility.label
            )
        }

        // Unlike buildAd, which stores the raw Gson map, this stores the typed AdData re-encoded
        // with kotlinx serialization.
        val copyAdJson: String = JsonProvider.json.encodeToString(AdData.serializer(), this)

        val isDisableRemote = !isRemoteEnabled
        // A null isUnread counts as read.
        val unread = isUnread == true

        // Positional again, so the order must match Ad's parameter list exactly. Many slots filled
        // by buildAd are left null here.
        return Ad(
            finalAid, null, null, false, isNewConstruction, null, city, title, priceValue,
            price.value, contractId, imageLargeList, null, 0, null, 0, floorPlanList, 0,
            null, null, lat, lng, contract.name, terms, typologyName, flagCode, categoryId,
            address2, location.address3, address4, region, geoHash, webServicesQueryList,
            typologyId, agency, isAgency, null, null, descriptionList, null, null, null, null,
            null, null, topology.rooms, null, price.value, topology.rooms, null, false,
            null, null, surfaceValue, topology.isLuxury, null, null, null, null, false,
            isDisableRemote, false, discountedPrice, imageLabels, null, null, price.value,
            topology.floor, null, null, null, null, null, null, null, null, null, false, null,
            null, null, topology.bathrooms, null, flags.isNew, extFeature, copyAdJson, false,
            null, false, null, null, null, null, false, null, creationDate, null, unread,
            analytics as Serializable, null
        )
    }

    fun AdDetail.toAdWithState(gson: Gson): AdWithState {
        // Uses the same two-path choice as toAd, then adds the view-based seen flag.
        val ad = toAd(gson)
        // An ad viewed at least once counts as seen (null views as none), and a null status becomes 0.
        ad.isSeen = (numviews ?: 0) > 0
        return AdWithState(ad, status ?: 0, note)
    }
}
