// Stands in for the values of a Compose bottom sheet (androidx.compose.material), under the name
// the code gives them.
package recents

enum class RecentSearchesShownState {
    Closed,
    Open,
}
