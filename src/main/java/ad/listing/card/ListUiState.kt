/*
 * Screen state for list mode, built by the container view model from the current order and page
 * value; toString labels it "List".
 */
package ad.listing.card

data class ListUiState(
    val orderUiState: OrderUiState,
    val listSize: Int,
    val sortingEnabled: Boolean,
    val actionButtonsEnabled: Boolean
): UiState {
    override fun toString(): String =
        "List(orderUiState=$orderUiState, listSize=$listSize, sortingEnabled=$sortingEnabled, actionButtonsEnabled=$actionButtonsEnabled)"
}
