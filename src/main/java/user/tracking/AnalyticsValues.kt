/*
 * Turns raw ad and navigation values into the Italian labels used in analytics; a null input gives
 * a null label. Its AdInteractionApi callbacks are empty.
 */
package user.tracking

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search

/**
 * Formatting helpers for analytics values; the interaction callbacks do nothing.
 */
object AnalyticsValues : AdInteractionApi {
  
  override fun onAdContacted(ad: Ad) {
  }
  
  override fun onSearchSaved(search: Search?) {
  }
  
  override fun onSearchResults(search: Search?, ads: ArrayList<*>?) {
  }
  
  override fun onAdViewed(ad: Ad?) {
  }
  
  override fun onCleared() {
  }
  
  override fun onAdHidden(ad: Ad) {
  }
  
  override fun onAdRemoved(ad: Ad) {
  }
  
  override fun onAdShared(ad: Ad?) {
  }
  
  @JvmStatic
  fun toYesNo(bool: Boolean?): String? {
    // true gives "si", false "no", null stays null.
    return if (bool != null) if (bool) "si" else "no" else null
  }
  
  @JvmStatic
  fun toContractType(contractType: String?): String? {
    // Codes "2" and "for_rent" are rentals ("Affitto"); any other non-null code, such as "1",
    // counts as a sale ("Vendita").
    return if (contractType != null) if (("2" == contractType) || ("for_rent" == contractType)) "Affitto" else "Vendita" else null
  }
  
  @JvmStatic
  /** The source that a lead tells for the screen [entryPoint] it was sent from: [toScreenName]. */
  fun sourceFor(entryPoint: EntryPoint?): String? = toScreenName(entryPoint)

  /**
   * Filters and SearchAdList share one label, as do Apogeo and ObneVan; null and unlisted entry
   * points give null.
   */
  fun toScreenName(entryPoint: EntryPoint?): String? {
    return when (entryPoint) {
      EntryPoint.SavedAds -> "lista_annunci_salvati"
      EntryPoint.AdDetail -> "dettaglio_annuncio"
      EntryPoint.RecentListings -> "lista_annunci_recenti"
      EntryPoint.Hidden -> "lista_annunci_nascosti"
      EntryPoint.Filters, EntryPoint.SearchAdList -> "lista_annunci"
      EntryPoint.Homepage -> "homepage"
      EntryPoint.Messaging -> "messaggistica"
      EntryPoint.UserMenu -> "menu_utente"
      EntryPoint.Apogeo, EntryPoint.ObneVan -> "scheda_agenzia"
      else -> null
    }
  }
}
