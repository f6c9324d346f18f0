package addetail

/*
 * The ad detail's sections under the names that its presenter builds them by: the screen's own
 * section classes.
 */

/** The kind of a section. */
typealias SectionType = ad.detail.presenter2.ItemType

/** A section of the ad detail. */
typealias SectionItem = ad.detail.presenter2.SectionItem

/** The presenter as the screen holds it. */
typealias AdDetailContract = ad.detail.presenter2.AdDetailPresenterContract

/** A title given by a string resource. */
typealias TextRes = ad.detail.presenter2.TextSectionTitle

/** A title given by the text that the service sent. */
typealias TextValue = ad.detail.presenter2.StringTitle

/** A button section: booking an auction visit or opening the ad's external page. */
typealias ActionButtonSection = ad.detail.presenter2.TitledSection

typealias AdvInfoSection = ad.detail.presenter2.Advertising
typealias AdvertiserSection = ad.detail.presenter2.Agency
typealias AuctionDocumentsSection = ad.detail.presenter2.Docs
typealias AuctionLotsSection = ad.detail.presenter2.SubAds
typealias AuctionModDepSection = ad.detail.presenter2.Deposit
typealias AuctionSalesSection = ad.detail.presenter2.DetailSales
typealias BannersSection = ad.detail.presenter2.BannersTop
typealias CostsSection = ad.detail.presenter2.DetailCostsSection
typealias CoworkingSection = ad.detail.presenter2.CoWorkingsSection
typealias DateSection = ad.detail.presenter2.LastUpdateSection
typealias DescriptionSection = ad.detail.presenter2.DescriptionSection
typealias EnergySection = ad.detail.presenter2.EnergyClassSection
typealias ExtDetailSection = ad.detail.presenter2.FeaturesSection
typealias FloorPlansSection = ad.detail.presenter2.PlansSection
typealias MainFeaturesSection = ad.detail.presenter2.MainFeaturesSection
typealias MapSection = ad.detail.presenter2.MapSection
typealias MortgageSection = ad.detail.presenter2.MortgageSection
typealias NoteSection = ad.detail.presenter2.NoteSection
typealias PreviewImagesSection = ad.detail.presenter2.MediaPreviewSection
typealias ReportErrorSection = ad.detail.presenter2.ReportErrorSection
typealias SurfaceSection = ad.detail.presenter2.SurfaceItem
