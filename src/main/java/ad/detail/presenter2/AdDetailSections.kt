package ad.detail.presenter2

import it.mivenia.android.ad.detail.domain.model.Costs
import it.mivenia.android.ad.detail.domain.model.MainFeatures
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.ad.domain.model.Ad
import java.util.Date

// The sections of the ad detail as its screen binds them to their views: the screen names each by
// what its view shows, and reads what the view binds as the section's data.

/** The banners at the top of the ad detail. */
typealias HeaderSection = BannersTop

/** The date of the ad's last update. */
typealias InfoSection = LastUpdateSection

/** The costs of the property. */
typealias CostsSection = DetailCostsSection

/** A button of the ad detail that opens a page: the auction's booking, the advertiser's site. */
typealias LinkSection = TitledSection

/** The main features of the property, with the rest behind a button. */
typealias FeatureListSection = MainFeaturesSection

/** The strip of the ad's images under the summary. */
typealias GallerySection = MediaPreviewSection

/** The energy class of the property. */
typealias EnergySection = EnergyClassSection

/** The promotion boxes of the advertiser. */
typealias AdvertiserBadgeSection = Advertising

/** The contacts of the advertiser. */
typealias ContactSection = Agency

/** The button that reports an error in the ad. */
typealias ActionSection = ReportErrorSection

/** The units of a project or the lots of an auction. */
typealias RelatedListSection = SubAds

/** The portions of a coworking space. */
typealias AdditionalListSection = CoWorkingsSection

/** The documents of an auction. */
typealias DocumentListSection = Docs

/** The properties of an auction or a coworking space, a table of rows. */
typealias TableSection = SubPropertiesSection

/** The sales of an auction, a grid of features. */
typealias GridSection = DetailSales

/** A group of features shown in a grid, each feature as the grid words it. */
typealias TransformedGridSection = FeaturesSection

/** The text of a link given as it is. */
typealias PlainLabel = StringTitle

/** The text of a link given by a string resource. */
typealias ResourceLabel = TextSectionTitle

val DescriptionSection.data: Ad
    get() = ad

val LastUpdateSection.data: Date
    get() = date

val DetailCostsSection.data: Costs
    get() = costs

val TitledSection.label: SectionTitle?
    get() = title

val StringTitle.text: String
    get() = value

val TextSectionTitle.text: Int
    get() = textResId

val MainFeaturesSection.header: SectionTitle
    get() = title

val MainFeaturesSection.data: MainFeatures
    get() = features

val MediaPreviewSection.data: List<*>
    get() = previewImages

val PlansSection.data: List<*>
    get() = planImages

val EnergyClassSection.data: EnergyClass
    get() = energyClass

val NoteSection.data: String?
    get() = note

val MortgageSection.data: MortgageDetail
    get() = mortgage

val Advertising.data: List<AdvPromoBoxViewModel>
    get() = advPromoBoxes

val Advertising.extra: ad.detail.action.ViewEventHandler
    get() = onAdvInfoClick

val Agency.deepLink: String?
    get() = deepLinkUrl

val SubAds.data: List<Ad>
    get() = ads

val CoWorkingsSection.data: List<*>
    get() = portions

val Docs.data: List<String>
    get() = docs

val DetailSales.data: List<FeatureData>
    get() = sales

val SubPropertiesSection.data: List<*>
    get() = properties

val FeaturesSection.data: List<*>
    get() = features
