/*
 * Picks the list state for the drawing screen: EmptyAdState only when drawing is off and no points
 * exist, otherwise SearchNone.
 */
package app.drawing

import ad.listing.card.AdsListViewModel
import ad.listing.card.SearchCallback
import ad.response.EmptyAdState
import ad.response.SearchNone
import app.login.UserManager

object DrawingStateMapper {
    fun map(owner: AdsListViewModel, enabled: Boolean, points: List<*>): Any? {
        return if (!enabled && points.isEmpty()) {
            val listType = owner.listType
            val resultMapper = owner.resultMapper
            val authenticated = (resultMapper.userManager as UserManager).isAuthenticated
            // Unauthenticated users with list type 1 or 2 get callback variant 0; everyone else
            // gets variant 1.
            val callback = if (!(resultMapper.userManager as UserManager).isAuthenticated && (listType == 1 || listType == 2)) {
                SearchCallback(owner, 0)
            } else {
                SearchCallback(owner, 1)
            }
            EmptyAdState(listType, authenticated, callback)
        } else {
            SearchNone
        }
    }
}
