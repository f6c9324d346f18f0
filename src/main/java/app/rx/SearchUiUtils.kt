/*
 * Collects static helpers for the search screens: factories that build search and geocoding
 * objects, Compose pickers for choosing a pair of values from two wheel lists or by typing,
 * binding of a saved search into its card views, and a builder that turns options into an int
 * trie. In the pickers, DoubleListPicker owns each side's state and hands the same MutableStates
 * to ListPicker, RangeInputRow and scrollToTypedValue, which all write them. Typing a value sets
 * the side's custom flag and scrolling clears it, so the wheel drives the selection only while no
 * typed value is active. buildByteStringOptions sorts and prunes its options, then recurses
 * through writeTrieNode over sorted ranges.
 */
package app.rx

import io.sentry.config.ConfigHolder
import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.MapView
import com.google.android.material.chip.Chip
import app.map.search2.MapSearchRuntime
import common.RangeTextField
import app.metro3.MixedDataHolder
import app.delegating.MultiAdapter
import drawables.DrawableUtils
import features.FeatureFlags
import app.geo.api.GeoApi
import helpers.AppHelpers
import holders.MultiTypeHolder
import imageloading.ImageLoader
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.Location
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.map2.MapObjectsRenderer
import app.common.util.NetworkUtils
import picker.Candidate
import app.search.api.SearchApi as SearchService
import searchmodel.SavedSearchEntity
import app.search.SearchPanelViews
import datasource.DataSource as ListSourceHolder
import subscriptions.Subscriber
import wheel.WheelPicker
import wj.U
import wj.b
import wj.d
import wj.k0
import wj.n
import wj.o0
import wj.q

abstract class SearchUiUtils {

    companion object {

        /**
         * Builds a GeoApi through NetworkUtils.retrofit().create and a geo client from AppHelpers
         * for the given context. It passes them, with the feature flags read from ServiceLocator
         * and the bounding box unchanged, into MapSearchRuntime.
         */
        @JvmStatic
        fun buildGeocodingParams(context: Context, geocodingBoundingBox: List<*>): MapSearchRuntime {
            val features = ServiceLocator.getFeatureFlags()
            val geoApi = NetworkUtils.retrofit().create(GeoApi::class.java)
            val geoClient = AppHelpers.createGeoClient(context)
            return MapSearchRuntime(
                features,
                geoApi,
                geoClient,
                geocodingBoundingBox
            )
        }

        /**
         * Unlike buildGeocodingParams, the flags come from the caller rather than ServiceLocator.
         * They go to io.sentry.internal.debugmeta.c_2 together with a SearchService built from the
         * shared retrofit, and its result is what MixedDataHolder wraps.
         */
        @JvmStatic
        fun createSearchRepository(app: FeatureFlags): MixedDataHolder {
            val searchService = NetworkUtils.retrofit().create(SearchService::class.java)
            val componentDelegate = io.sentry.internal.debugmeta.c_2(app, searchService)
            return MixedDataHolder(componentDelegate)
        }

        /**
         * The returned source ignores both lambda arguments and yields the very list it was given
         * each time, so later changes to a mutable list passed in show through.
         */
        @JvmStatic
        fun createListSource(list: List<Any>): ListSourceHolder {
            return ListSourceHolder { _, _ -> list }
        }

        /**
         * Declared to return Nothing, so it can stand in expression position, as in val x = y ?:
         * fail("missing"). It always throws IllegalArgumentException carrying the message.
         */
        @JvmStatic
        fun fail(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        /**
         * Wraps a constant supplier of value, with the same holder shape as createSingleSource but
         * for a non-null Int.
         */
        @JvmStatic
        fun createIntSource(value: Int): MultiTypeHolder {
            return MultiTypeHolder({ value }, 21)
        }

        /** Maps every element to a pair keyed by its position as a string. */
        @JvmStatic
        fun <T, R> List<T>.mapWithIndex(
            block: (T) -> R
        ): Map<String, R> {
            // Keys are zero-based positions in decimal, so [a, b] gives {"0" to block(a), "1" to
            // block(b)}. block runs once per element in list order, toMap keeps that order, and an
            // empty list gives an empty map.
            val result = mapIndexed { index, item ->
                Pair(index.toString(), block(item))
            }.toMap()
            return result
        }

        @JvmStatic
        fun toStringOrEmpty(obj: Any?): String {
            // Null gives the empty string, and any other value goes through its own toString, so a
            // String passes unchanged.
            return obj?.toString() ?: ""
        }

        @JvmStatic
        @Composable
        fun CloseButton(onClose: () -> Unit) {
            // Shows the Material close icon with a null contentDescription and calls onClose on
            // each tap.
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }

        /**
         * The LaunchedEffect key is a constant string, so the collector starts once per
         * composition and keeps the listState it first captured. On each new
         * firstVisibleItemIndex, including the first value snapshotFlow emits, focus is cleared
         * first. Then onFirstVisibleItemChanged and onItemChanged get the same index, in that
         * order.
         */
        @JvmStatic
        @Composable
        fun FirstNonVisibleItemListener(
            listState: LazyListState,
            onFirstVisibleItemChanged: (Int) -> Unit,
            onItemChanged: (Int) -> Unit
        ) {
            val focusManager = LocalFocusManager.current
            LaunchedEffect("FirstNonVisibleItemListener") {
                snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                    focusManager.clearFocus()
                    onFirstVisibleItemChanged(index)
                    onItemChanged(index)
                }
            }
        }

        /**
         * One wheel over the item labels, tied to the selection states that DoubleListPicker
         * passes in. For each index WheelPicker gives to the composable callback, an effect waits
         * until scrolling stops and then reports that index. The click callback scrolls to the
         * clicked index with animation, unless a typed value is active.
         */
        @JvmStatic
        @Composable
        fun ListPicker(
            listState: LazyListState,
            items: List<Candidate>,
            selectedIndex: MutableIntState,
            selection: MutableState<Candidate?>,
            text: MutableState<String>,
            isCustom: MutableState<Boolean>,
            onSelected: () -> Unit,
            modifier: Modifier
        ) {
            val scope = rememberCoroutineScope()
            // Starts at 0 whatever selectedIndex holds; only the settle effect below changes it.
            val centeredIndex = remember { mutableIntStateOf(0) }
            // An empty slot is appended at the end
            val labels = remember(items) { mutableStateOf(items.map { it.label } + "") }
            WheelPicker(
                labels.value,
                centeredIndex.intValue,
                { index: Int ->
                    LaunchedEffect(index) {
                        // Selection follows the centred item once the list stops scrolling, so
                        // items passed during a fling are not reported, and only when no typed
                        // value is active.
                        snapshotFlow { listState.isScrollInProgress }.first { !it }
                        // While a typed value is active (isCustom true), this pass leaves
                        // selection, index and text untouched. ResetCustomSelectionOnScroll clears
                        // the flag once the user scrolls the list.
                        if (!isCustom.value) {
                            // getOrNull covers the trailing empty label slot. With 3 items there
                            // are 4 labels, so index 3 selects null and sets the text to empty.
                            val item = items.getOrNull(index)
                            selectedIndex.intValue = index
                            selection.value = item
                            text.value = item?.label ?: ""
                            centeredIndex.intValue = index
                            // Runs after all four states are written, so DoubleListPicker's
                            // callback reads the new selection.
                            onSelected()
                        }
                    }
                },
                listState,
                modifier,
                Alignment.Top,
                { index: Int ->
                    scope.launch {
                        // A click while a typed value is active does nothing; the scroll is
                        // launched in the remembered scope, outside composition.
                        if (!isCustom.value) {
                            listState.animateScrollToItem(index)
                        }
                    }
                }
            )
        }

        /**
         * The min field is always shown, and the max field only when showMax is true. Each has
         * weight 1, so with showMax false the min field fills the row. Both get the same limit,
         * the literal labels Min and Max, the test tags text_min and text_max, and their Done
         * callbacks as given.
         */
        @JvmStatic
        @Composable
        fun RangeInputRow(
            minValue: String,
            onMinValueChange: (String) -> Unit,
            onMinDone: () -> Unit,
            maxValue: String,
            onMaxValueChange: (String) -> Unit,
            onMaxDone: () -> Unit,
            showMax: Boolean,
            modifier: Modifier,
            limit: Long?
        ) {
            Row(modifier = modifier) {
                RangeTextField(
                    minValue,
                    onMinValueChange,
                    Modifier.weight(1.0f).testTag("text_min"),
                    onMinDone,
                    "Min",
                    limit
                )
                if (showMax) {
                    RangeTextField(
                        maxValue,
                        onMaxValueChange,
                        Modifier.weight(1.0f).testTag("text_max"),
                        onMaxDone,
                        "Max",
                        limit
                    )
                }
            }
        }

        /**
         * Holds all state for two sides and renders a title bar with a close button and the range
         * fields, then the two wheels, then a confirm button. Each side's selection, index, text,
         * custom flag and list state are remembered once, so later changes to firstSelected or
         * secondSelected are not applied. Only the label lists are rebuilt when the lists change.
         * Settling a wheel, or pressing Done with digits typed, ends in onItemsSelected with both
         * current selections. Confirm passes the same pair to onConfirmClick.
         */
        @JvmStatic
        @Composable
        fun DoubleListPicker(
            title: String,
            onClose: () -> Unit,
            firstList: List<Candidate>,
            secondList: List<Candidate>,
            firstSelected: Candidate?,
            secondSelected: Candidate?,
            onItemsSelected: (Candidate?, Candidate?) -> Unit,
            onConfirmClick: (Candidate?, Candidate?) -> Unit,
            confirmText: String = stringResource(2131951962),
            isLoading: Boolean = false,
            showSecond: Boolean,
            limit: Long? = null
        ) {
            val scope = rememberCoroutineScope()

            val firstLabels = remember(firstList) { mutableStateOf(firstList.map { it.label }) }
            // Falls back to the first entry when nothing is preselected, so an empty list with no
            // preselection gives null.
            val firstSelection = remember { mutableStateOf(firstSelected ?: firstList.firstOrNull()) }
            val firstIndex = remember {
                // Read once, as the initial scroll position of the list state below. With no
                // preselection the wheel starts at 0.
                mutableIntStateOf(if (firstSelected != null) AppHelpers.indexOfId(firstSelected.id, firstList) else 0)
            }
            // Starts as the label of the initial selection, for example the first entry's label
            // when nothing is preselected, or empty when the selection is null.
            val firstText = remember { mutableStateOf(firstSelection.value?.label ?: "") }
            // True only for a preselected candidate whose id is absent from the list, such as an
            // earlier typed value. The wheel then leaves that value in place until the user
            // scrolls.
            val firstIsCustom = remember { mutableStateOf(containsItem(firstList, firstSelected)) }
            // The initial index matters only on first composition, because rememberLazyListState
            // ignores it afterwards.
            val firstListState = rememberLazyListState(firstIndex.intValue)

            val secondLabels = remember(secondList) { mutableStateOf(secondList.map { it.label }) }
            val secondSelection = remember { mutableStateOf(secondSelected ?: secondList.firstOrNull()) }
            val secondIndex = remember {
                mutableIntStateOf(if (secondSelected != null) AppHelpers.indexOfId(secondSelected.id, secondList) else 0)
            }
            val secondText = remember { mutableStateOf(secondSelection.value?.label ?: "") }
            val secondIsCustom = remember { mutableStateOf(containsItem(secondList, secondSelected)) }
            val secondListState = rememberLazyListState(secondIndex.intValue)

            // Each side drops its typed value once its list scrolls, which hands control back to
            // the wheel's settle effect.
            ResetCustomSelectionOnScroll(firstListState, firstIsCustom)
            ResetCustomSelectionOnScroll(secondListState, secondIsCustom)

            Scaffold(
                topBar = {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = title, modifier = Modifier.weight(1.0f))
                            CloseButton(onClose)
                        }
                        // Typing only edits firstText or secondText. The selection moves when Done
                        // launches scrollToTypedValue.
                        RangeInputRow(
                            firstText.value,
                            { firstText.value = it },
                            {
                                // Launched in a coroutine because scrollToTypedValue suspends in
                                // scrollToItem. The callback reports both sides, not only the
                                // edited one.
                                scope.launch {
                                    scrollToTypedValue(firstListState, firstLabels.value, firstSelection, firstText, firstIsCustom) {
                                        onItemsSelected(firstSelection.value, secondSelection.value)
                                    }
                                }
                            },
                            secondText.value,
                            { secondText.value = it },
                            {
                                scope.launch {
                                    scrollToTypedValue(secondListState, secondLabels.value, secondSelection, secondText, secondIsCustom) {
                                        onItemsSelected(firstSelection.value, secondSelection.value)
                                    }
                                }
                            },
                            showSecond,
                            Modifier,
                            limit
                        )
                    }
                }
            ) { padding ->
                Column(Modifier.padding(padding)) {
                    // The two wheels share the row equally when both are shown.
                    Row(Modifier.weight(1.0f)) {
                        ListPicker(
                            firstListState,
                            firstList,
                            firstIndex,
                            firstSelection,
                            firstText,
                            firstIsCustom,
                            { onItemsSelected(firstSelection.value, secondSelection.value) },
                            Modifier.weight(1.0f)
                        )
                        // With showSecond false the second wheel is not shown. Its initial
                        // selection, the preselection or first entry, still reaches both callbacks
                        // as the second value.
                        if (showSecond) {
                            ListPicker(
                                secondListState,
                                secondList,
                                secondIndex,
                                secondSelection,
                                secondText,
                                secondIsCustom,
                                { onItemsSelected(firstSelection.value, secondSelection.value) },
                                Modifier.weight(1.0f)
                            )
                        }
                    }
                    // Enabled only while isLoading is false. It reports the current pair and does
                    // nothing else itself.
                    Button(
                        onClick = { onConfirmClick(firstSelection.value, secondSelection.value) },
                        enabled = !isLoading
                    ) {
                        Text(text = confirmText)
                    }
                }
            }
        }

        /** [DoubleListPicker] as the picker dialog calls it; its confirm button is [enabled] while not loading. */
        @JvmStatic
        @Composable
        fun SelectionDialog(
            title: String, onClose: () -> Unit, firstList: List<Candidate>, secondList: List<Candidate>,
            firstSelected: Candidate?, secondSelected: Candidate?, onItemsSelected: (Candidate?, Candidate?) -> Unit,
            onConfirmClick: (Candidate?, Candidate?) -> Unit, confirmText: String = stringResource(2131951962),
            enabled: Boolean, showSecond: Boolean, limit: Long? = null
        ) = DoubleListPicker(
            title, onClose, firstList, secondList, firstSelected, secondSelected, onItemsSelected, onConfirmClick,
            confirmText, !enabled, showSecond, limit
        )

        @JvmStatic
        @Composable
        fun ResetCustomSelectionOnScroll(listState: LazyListState, isCustom: MutableState<Boolean>) {
            // Keyed on listState, so a new list state restarts the collector. Only a true value
            // writes: false is ignored, so this effect clears the flag and never sets it.
            LaunchedEffect(listState) {
                snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                    if (scrolling) {
                        isCustom.value = false
                    }
                }
            }
        }

        /**
         * Scrolls the list to the entry whose numeric value matches the typed text,
         * or to the closest lower one, and stores the typed value as selection.
         */
        @JvmStatic
        suspend fun scrollToTypedValue(
            listState: LazyListState,
            labels: List<String>,
            selection: MutableState<Candidate?>,
            text: MutableState<String>,
            isCustom: MutableState<Boolean>,
            onSelected: () -> Unit
        ) {
            // The raw text and its digits are kept separately, so typing "1.500 m" gives digits
            // "1500". Text without any digit returns before anything changes: isCustom and the
            // selection stay as they were, and onSelected is not called.
            val typedText = text.value
            val digits = typedText.filter { it.isDigit() }
            if (digits.isEmpty()) {
                return
            }
            // Set before scrolling so that ListPicker's settle effect leaves the typed value in
            // place.
            isCustom.value = true
            val toFind = text.value

            val regex = Regex("[^0-9]")
            // Each label becomes the number formed by its digits, or -1 when it has none. For
            // example, "250.000 sqm" gives 250000 and an empty label gives -1. The binary search
            // below expects these values in ascending order.
            val values = labels.map { regex.replace(it, "").toLongOrNull() ?: -1L }
            var index = 0
            // Null when the digits overflow a Long, as with twenty nines. The list then scrolls to
            // 0 while the selection still holds the typed text.
            val target = toFind.filter { it.isDigit() }.toLongOrNull()
            if (target != null) {
                var low = 0
                var high = values.size - 1
                var found: Int? = null
                // On a miss the loop ends with high on the last entry below target. With values
                // [100, 200, 300] and target 250: mid 1 gives low 2, then mid 2 gives high 1, so
                // index becomes 1, the entry 200.
                while (low <= high) {
                    val mid = (low + high) / 2
                    val value = values[mid]
                    if (value == target) {
                        found = mid
                        break
                    }
                    if (value < target) {
                        low = mid + 1
                    } else {
                        high = mid - 1
                    }
                }
                if (found != null) {
                    index = found
                } else if (high >= 0) {
                    index = high
                }
            }
            // Jumps without animation and suspends until done, so onSelected runs with the list
            // already in place.
            listState.scrollToItem(index)
            // The selection is the typed value rather than the entry found: digits is the first
            // argument and the full text the second, so it need not match any list entry.
            selection.value = Candidate(digits, typedText)
            onSelected()
        }

        @JvmStatic
        fun addAuthorizationHeader(builder: okhttp3.Request.Builder, token: String) {
            // OkHttp's header() replaces any earlier Authorization value on the builder instead of
            // adding a second one.
            builder.header("Authorization", "Bearer $token")
        }

        @JvmStatic
        fun Appendable.appendValue(obj: Any?, function: ((Any?) -> CharSequence)?) {
            // A given transform always wins, even for null. Otherwise null goes through
            // Appendable.append(CharSequence?), which writes "null"; CharSequence and Char use
            // their own overloads; anything else is appended through toString.
            when {
                function != null -> append(function(obj))
                obj == null -> append(null as CharSequence?)
                obj is CharSequence -> append(obj)
                obj is Char -> append(obj)
                else -> append(obj.toString())
            }
        }

        @JvmStatic
        fun awaitSubscription(latch: CountDownLatch, subscriber: Subscriber) {
            // Returns at once if the latch is already open. An interrupt while waiting cancels the
            // subscriber and restores the thread's interrupt flag so callers can still see it. It
            // then rethrows as IllegalStateException, with the InterruptedException as the cause.
            if (latch.count == 0L) return
            try {
                latch.await()
            } catch (e: InterruptedException) {
                subscriber.cancel()
                Thread.currentThread().interrupt()
                throw IllegalStateException("Interrupted while waiting for subscription to complete.", e)
            }
        }

        /**
         * Fills a saved-search card from one SavedSearchEntity: title and type, optional detail
         * and price lines, a preview area and, for any viewType but 0, the alert, active-search
         * and action buttons. Most views are set in both directions (VISIBLE or GONE, text or
         * placeholder), so a reused card drops the previous search's state. The preview is tried
         * in this order: a static map, shapes drawn on a MapView, then a placeholder image. mode
         * and type matter only when viewType is not 0.
         */
        @JvmStatic
        fun bindSearchView(
            search: SavedSearchEntity,
            searchPanelViews: SearchPanelViews,
            viewType: Int,
            mode: Int,
            type: Int
        ) {
            val searchView = searchPanelViews.getSearchView()
            // viewType 1 uses the alternative title, and 0 or any other value uses the main title.
            searchView.getTitleView().text = when (viewType) {
                0 -> search.title
                1 -> search.alternativeTitle
                else -> search.title
            }
            searchView.getTypeView().text = search.typeLabel

            // Empty details or an empty price hide the line rather than showing empty text.
            if (search.details.isEmpty()) {
                searchView.getDetailView().visibility = View.GONE
            } else {
                searchView.getDetailView().visibility = View.VISIBLE
                searchView.getDetailView().text = search.details
            }
            if (search.price.isEmpty()) {
                searchView.getPriceView().visibility = View.GONE
            } else {
                searchView.getPriceView().visibility = View.VISIBLE
                searchView.getPriceView().text = search.price
            }

            // With the feature off, the whole image container is hidden and none of the preview
            // work runs.
            if (ServiceLocator.getFeatureFlags().isSearchImageEnabled()) {
                searchView.getImageContainer().visibility = View.VISIBLE
                val imageView = searchView.getImageView()
                val mapView = searchView.getMapView()
                // Used for both width and height of the map request, so the image is square.
                val dimensionPixelSize =
                    imageView.resources.getDimensionPixelSize(R.dimen.card_search_item_image_size)
                val f = ServiceLocator.getMapImageProvider()
                val location = search.location
                // A null location never gets a preview. Every type gets one except STREET_NUMBER,
                // STREET and MACROLOCATION, which also need isStaticMapEnabled.
                val canShowPreview = if (location == null) {
                    false
                } else {
                    when (location.type) {
                        Location.Type.STREET_NUMBER,
                        Location.Type.STREET,
                        Location.Type.MACROLOCATION -> ConfigHolder.config.isStaticMapEnabled()
                        else -> true
                    }
                }
                if (canShowPreview) {
                    val location2 = search.location
                    // Repeats the street-level check, and for MACROAREA and MACROAREA_GROUP
                    // requires a non-empty mapsCdnUrl. Every other type goes to the shapes branch.
                    // For example, a MACROAREA with an empty mapsCdnUrl passes canShowPreview but
                    // draws its shapes on the MapView.
                    val mapEnabled = if (location2 == null) {
                        false
                    } else {
                        when (location2.type) {
                            Location.Type.STREET_NUMBER,
                            Location.Type.STREET,
                            Location.Type.MACROLOCATION -> {
                                ConfigHolder.config.isStaticMapEnabled()
                            }
                            Location.Type.MACROAREA,
                            Location.Type.MACROAREA_GROUP -> {
                                ConfigHolder.config.mapsCdnUrl.isNotEmpty()
                            }
                            else -> false
                        }
                    }
                    if (mapEnabled) {
                        val context = imageView.context
                        // Non-null here, because mapEnabled is false for a null location.
                        val searchKey = search.location!!
                        f.loadStaticMap(
                            context,
                            searchKey,
                            search,
                            dimensionPixelSize,
                            dimensionPixelSize,
                            imageView.resources.displayMetrics.density,
                            1
                        )
                        var imageUrl = search.imageUrl
                        // An empty URL counts as none, so it gets the placeholder rather than a
                        // load attempt.
                        if (imageUrl.isNullOrEmpty()) imageUrl = null
                        val views = I1_2(4, imageView, mapView)
                        if (imageUrl == null) {
                            // setImageBitmap(null) first drops any bitmap left from an earlier
                            // bind, so the placeholder resource shows.
                            val placeholderView = views.b as ImageView
                            placeholderView.setImageBitmap(null)
                            placeholderView.setImageResource(R.drawable.surveyer)
                            placeholderView.visibility = View.VISIBLE
                            (views.c as View).visibility = View.GONE
                        } else {
                            ImageLoader.loadImage(imageView, imageUrl, true, Af.LoadResultCallback(views, 21))
                        }
                        // Whatever the branch above did, this path ends with imageView shown and
                        // the MapView hidden.
                        imageView.visibility = View.VISIBLE
                        mapView.visibility = View.GONE
                    } else {
                        @Suppress("UNCHECKED_CAST") val markers = search.shapes as List<it.mivenia.android.search.area.domain.model.ShapeStyle>
                        // No shapes falls back to the placeholder image, as when no preview is
                        // possible.
                        if (markers.isEmpty()) {
                            imageView.setImageBitmap(null)
                            imageView.setImageResource(R.drawable.surveyer)
                            imageView.visibility = View.VISIBLE
                            mapView.visibility = View.GONE
                        } else {
                            ServiceLocator.getMapImageProvider()
                            val googleMapView = mapView as MapView
                            // MapView needs onCreate before getMapAsync. The renderer receives the
                            // markers and this same view, and is called once the map is ready.
                            googleMapView.onCreate(null)
                            googleMapView.getMapAsync(MapObjectsRenderer(markers, googleMapView))
                            mapView.visibility = View.VISIBLE
                            imageView.visibility = View.GONE
                        }
                    }
                } else {
                    // No preview is possible, so the placeholder image shows and the map is
                    // hidden.
                    imageView.setImageBitmap(null)
                    imageView.setImageResource(R.drawable.surveyer)
                    imageView.visibility = View.VISIBLE
                    mapView.visibility = View.GONE
                }
            } else {
                searchView.getImageContainer().visibility = View.GONE
            }

            // viewType 0 shows the card without any button, alert or active-search rows.
            if (viewType == 0) {
                searchPanelViews.getButtonsContainerView().visibility = View.GONE
                searchPanelViews.getNotificationsAlertsView().visibility = View.GONE
                searchPanelViews.getActiveSearchView().visibility = View.GONE
            } else {
                // With mode 0 every flag below is false except newOfferCount, which then depends
                // only on newAds > 0. With any other mode, newOfferCount is always true.
                val hasAlerts = mode != 0 && type == 3
                val showDetailsButton = mode != 0 &&
                    ServiceLocator.getFeatureFlags().isNotificationsEnabled &&
                    ServiceLocator.getFeatureFlags().isPushEnabled
                // Also needs a non-null isActiveSearchEnabled on the nested search, so a null
                // value hides the row.
                val showActiveSearch = mode != 0 &&
                    ServiceLocator.getFeatureFlags().isActiveSearchEnabled() &&
                    search.search?.isActiveSearchEnabled != null
                val newOfferCount = mode != 0 || search.newAds > 0 || hasAlerts
                val hasAlerts2 = newOfferCount

                searchPanelViews.getNotificationsAlertsView().visibility =
                    if (showDetailsButton) View.VISIBLE else View.GONE
                searchPanelViews.getActiveSearchView().visibility =
                    if (showActiveSearch) View.VISIBLE else View.GONE
                // The left button shows for any non-zero mode, and with mode 0 only when there are
                // new ads.
                searchPanelViews.getLeftButtonView().visibility =
                    if (hasAlerts2) View.VISIBLE else View.GONE
                // The right button shows only for mode 1.
                searchPanelViews.getRightButtonView().visibility =
                    if (mode == 1) View.VISIBLE else View.GONE

                if (showDetailsButton) {
                    val context = searchPanelViews.getSearchContext()
                    val frequencyText = searchPanelViews.getNotificationsAlertsFrequencyView()
                    // Immediate wins over daily, and anything else reads weekly. With a null
                    // nested search the text is left as it was.
                    search.search?.let { details ->
                        frequencyText.text = context.getString(
                            if (details.isImmediatePushEnabled) {
                                R.string.alerts_details_subtitle_frequency_immediate
                            } else if (details.isDailyPushEnabled) {
                                R.string.alerts_details_subtitle_frequency_daily
                            } else {
                                R.string.alerts_details_subtitle_frequency_weekly
                            }
                        )
                    }
                }

                if (showActiveSearch) {
                    val context = searchPanelViews.getSearchContext()
                    val label = searchPanelViews.getActiveSearchTextView()
                    val dot = searchPanelViews.getActiveSearchGreenDotView()
                    val enabled = search.search?.isActiveSearchEnabled
                    // Non-null whenever showActiveSearch holds. On shows the green dot, and off
                    // hides it.
                    if (enabled != null) {
                        if (enabled) {
                            label.text = context.getString(R.string.alerts_details_subtitle_active_search_on)
                            dot.visibility = View.VISIBLE
                        } else {
                            label.text = context.getString(R.string.alerts_details_subtitle_active_search_off)
                            dot.visibility = View.GONE
                        }
                    }
                }

                if (newOfferCount) {
                    val context = searchPanelViews.getSearchContext()
                    val button = searchPanelViews.getLeftButtonView()
                    // Disabled when there are no new ads and no alerts. For example, mode 2, type
                    // 0 and newAds 0 show the button but disabled.
                    button.isEnabled = search.newAds > 0 || hasAlerts
                    // With alerts the button becomes a subscribe button with a tinted icon on the
                    // left; the count chip is not touched in this branch.
                    if (hasAlerts) {
                        val tv = button.findViewById<TextView>(R.id.button_title)
                        tv.text = context.resources.getString(R.string.alerts_subscribe_button)
                        val drawable = DrawableUtils.getDrawable(context, R.drawable.ad_notifications)
                        // The drawable is tinted in place with a SRC_IN filter built from the tint
                        // colour. A missing drawable leaves the title without a left icon.
                        val drawable2 = if (drawable != null) {
                            val tint = DrawableUtils.getTintColor(context)
                            val mode = androidx.core.graphics.BlendModeCompat.SRC_IN
                            val colorFilter = androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tint, mode)
                            drawable.colorFilter = colorFilter
                            drawable
                        } else null
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null)
                    } else {
                        val label = if (search.newAds > 0) {
                            context.getString(R.string.total_new_offers_action)
                        } else {
                            context.resources.getString(R.string.total_new_offers_action_zero)
                        }
                        val count = search.newAds
                        val tv = button.findViewById<TextView>(R.id.button_title)
                        tv.text = label
                        val badge = button.findViewById<Chip>(R.id.button_chip)
                        // The badge caps at 99: 150 shows 99+, 7 shows 7, and 0 hides the chip.
                        when {
                            count > 99 -> {
                                badge.visibility = View.VISIBLE
                                badge.text = "99+"
                            }
                            count > 0 -> {
                                badge.visibility = View.VISIBLE
                                badge.text = count.toString()
                            }
                            else -> {
                                badge.visibility = View.GONE
                            }
                        }
                    }
                }

                val context = searchPanelViews.getSearchContext()
                val rightButton = searchPanelViews.getRightButtonView()
                // The icon follows hasAlerts even while the right button is hidden, that is, for
                // any mode but 1.
                if (hasAlerts) {
                    rightButton.icon = DrawableUtils.getDrawable(context, R.drawable.ic_notification_active)
                } else {
                    rightButton.icon = DrawableUtils.getDrawable(context, R.drawable.ad_notifications)
                }
            }

            val padding = searchPanelViews.getPadding()
            searchPanelViews.setPadding(padding)
        }

        /**
         * Writes one node of the option trie for the strings in [fromIndex, toIndex):
         * a select node (negative of the prefix length) or a scan node (number of branches).
         */
        @JvmStatic
        fun writeTrieNode(
            offset: Long,
            buf: wj.h_2,
            trieTokenIndex: Int,
            strings: ArrayList<wj.k_2>,
            fromIndex: Int,
            toIndex: Int,
            indices: ArrayList<Int?>
        ) {
            // Preconditions: the range is non-empty, and every string in it has d() of at least
            // trieTokenIndex. The range must be sorted, as buildByteStringOptions provides, so
            // that equal n(trieTokenIndex) values sit next to each other.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(strings[i].d() >= trieTokenIndex)
            }

            var from = strings[fromIndex]
            val to = strings[toIndex - 1]

            var firstIndex = -1
            var pos = fromIndex
            // A string whose d() equals trieTokenIndex ends at this node. Its indices entry
            // becomes the second value passed to o0, and the range continues without it; otherwise
            // -1 is passed there.
            if (trieTokenIndex == from.d()) {
                firstIndex = indices[fromIndex]!!
                pos = fromIndex + 1
                from = strings[pos]
            }

            // If the first and last remaining strings differ at trieTokenIndex, the range splits
            // into one branch per distinct value. If they agree, the node covers their common run
            // of values instead.
            if (from.n(trieTokenIndex) != to.n(trieTokenIndex)) {
                // Counts distinct values in the sorted run, so values a, a, b, c, c give 3.
                var chunkCount = 1
                for (i in (pos + 1) until toIndex) {
                    if (strings[i - 1].n(trieTokenIndex) != strings[i].n(trieTokenIndex)) {
                        chunkCount++
                    }
                }
                // The child area starts after this node's own o0 calls: 2 header values,
                // chunkCount branch values and chunkCount targets, counted on top of offset +
                // buf.b / 4. With offset 0, buf.b 0 and 3 branches, that is 8.
                val childNodesOffset = offset + buf.b / 4 + 2 + (chunkCount * 2).toLong()
                buf.o0(chunkCount)
                buf.o0(firstIndex)
                for (i in pos until toIndex) {
                    // Masking with 0xFF maps each value into 0..255, so -1 becomes 255. Each
                    // distinct value goes to o0 once, in sorted order.
                    val b = strings[i].n(trieTokenIndex).toInt() and 0xFF
                    if (i == pos || b != (strings[i - 1].n(trieTokenIndex).toInt() and 0xFF)) {
                        buf.o0(b)
                    }
                }

                // Children are built in a separate h_2 and passed to buf.k0 only after all
                // targets. That is why each target can be worked out from childNodesOffset before
                // its child exists.
                val childNodes = wj.h_2()
                var rangeStart = pos
                while (rangeStart < toIndex) {
                    val byteCh = strings[rangeStart].n(trieTokenIndex)
                    var rangeEnd = rangeStart + 1
                    while (rangeEnd < toIndex && byteCh == strings[rangeEnd].n(trieTokenIndex)) {
                        rangeEnd++
                    }
                    // A run of a single string whose d() is trieTokenIndex + 1 needs no child, so
                    // its indices entry is the target. Any other run gets the negated child
                    // position, childNodesOffset + childNodes.b / 4, and recurses one position
                    // deeper. The first child with childNodesOffset 8 gives -8.
                    if (rangeStart == rangeEnd - 1 && trieTokenIndex + 1 == strings[rangeStart].d()) {
                        buf.o0(indices[rangeStart]!!)
                    } else {
                        buf.o0(((childNodes.b / 4 + childNodesOffset).toInt()) * -1)
                        writeTrieNode(childNodesOffset, childNodes, trieTokenIndex + 1, strings, rangeStart, rangeEnd, indices)
                    }
                    rangeStart = rangeEnd
                }
                buf.k0(childNodes)
            } else {
                // Counts how many positions, from trieTokenIndex up to the shorter d(), the first
                // and last strings agree on. In a sorted range, every string between them shares
                // that run.
                var prefixLen = 0
                val minLen = minOf(from.d(), to.d())
                for (j in trieTokenIndex until minLen) {
                    if (from.n(j) != to.n(j)) break
                    prefixLen++
                }
                // This node's own size is 2 header values, prefixLen values and 1 target, so
                // childNodesOffset = offset + buf.b / 4 + prefixLen + 3.
                val childNodesOffset = offset + buf.b / 4 + 2 + prefixLen.toLong() + 1L
                // Stored negated, which sets this node apart from the branching node, whose first
                // value is the positive chunkCount.
                buf.o0(-prefixLen)
                buf.o0(firstIndex)
                for (j in trieTokenIndex until trieTokenIndex + prefixLen) {
                    buf.o0(from.n(j).toInt() and 0xFF)
                }

                // With one string left, check requires that it ends exactly after the common run,
                // and its indices entry is the target.
                if (pos + 1 == toIndex) {
                    check(trieTokenIndex + prefixLen == strings[pos].d())
                    buf.o0(indices[pos]!!)
                } else {
                    val childNodes = wj.h_2()
                    // Otherwise a single child, at position trieTokenIndex + prefixLen, covers the
                    // same range.
                    buf.o0(((childNodes.b / 4 + childNodesOffset).toInt()) * -1)
                    writeTrieNode(childNodesOffset, childNodes, trieTokenIndex + prefixLen, strings, pos, toIndex, indices)
                    buf.k0(childNodes)
                }
            }
        }

        /**
         * The [items] in their order, each under the key that [keyOf] gives for its position (the
         * filter rows of the filters screen, keyed "0", "1", ...).
         */
        @JvmStatic
        fun <T> toIndexedMap(items: List<T>, keyOf: (Int) -> String): Map<String, Any?> {
            // LinkedHashMap keeps the items' order. If keyOf repeats a key, the later item
            // replaces the value but the key keeps its first position.
            val map = LinkedHashMap<String, Any?>()
            items.forEachIndexed { index, item -> map[keyOf(index)] = item }
            return map
        }

        /**
         * Sets only shape and clip on the graphics layer, so content is clipped to shape.
         */
        @JvmStatic
        fun applyLayerColor(modifier: Modifier, shape: Shape): Modifier =
            modifier.graphicsLayer(shape = shape, clip = true)

        /**
         * Without a shape argument, graphicsLayer uses its default rectangle, so this clips to the
         * bounds.
         */
        @JvmStatic
        fun clearLayerColor(modifier: Modifier): Modifier =
            modifier.graphicsLayer(clip = true)

        /**
         * Keeps a remembered position stable as data changes. A null key or an empty provider
         * returns lastKnownIndex, and so does a position that still holds the key. Otherwise the
         * key is looked up, and lastKnownIndex comes back when the key is gone (-1). For example,
         * index 5 whose key moved to 7 returns 7.
         */
        @JvmStatic
        @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
        fun findIndexOf(lastKnownIndex: Int, itemProvider: androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider, key: Any?): Int {
            if (key == null) return lastKnownIndex
            if (itemProvider.itemCount == 0) return lastKnownIndex
            if (lastKnownIndex < itemProvider.itemCount && key == itemProvider.getKey(lastKnownIndex)) return lastKnownIndex
            val index = itemProvider.getIndex(key)
            if (index != -1) return index
            return lastKnownIndex
        }

        /** True when a candidate is given and no entry of the list has its id. */
        @JvmStatic
        fun containsItem(list: List<Candidate>, candidate: Candidate?): Boolean {
            if (candidate == null) return false
            // Matches by id only, so a candidate with a different label but a listed id gives
            // false.
            return !list.any { it.id == candidate.id }
        }

        @JvmStatic
        fun isNotNullOrEmpty(charSequence: CharSequence?): Boolean {
            // Same result as Kotlin's isNullOrEmpty, negated.
            return !(charSequence == null || charSequence.isEmpty())
        }

        @JvmStatic
        fun isNonZero(obj: Any?): Boolean {
            // Compares the toString form, so Int 0, Long 0 and the string "0" all count as zero,
            // while the Double 0.0, printed "0.0", does not.
            return obj != null && obj.toString() != "0"
        }

        @JvmStatic
        fun isUniformRoundedCorners(cornersData: RoundRect): Boolean {
            val topLeft = cornersData.topLeftCornerRadius
            // Exact float equality against the top-left x, so elliptical corners (x not equal to
            // y) or any differing corner give false.
            return topLeft.x == topLeft.y &&
                topLeft.x == cornersData.topRightCornerRadius.x &&
                topLeft.x == cornersData.topRightCornerRadius.y &&
                topLeft.x == cornersData.bottomRightCornerRadius.x &&
                topLeft.x == cornersData.bottomRightCornerRadius.y &&
                topLeft.x == cornersData.bottomLeftCornerRadius.x &&
                topLeft.x == cornersData.bottomLeftCornerRadius.y
        }

        @JvmStatic
        fun createSingleSource(obj: Int?): MultiTypeHolder {
            // Like createIntSource, except the supplier may yield null.
            return MultiTypeHolder({ obj }, 21)
        }

        @JvmStatic
        fun interleave(first: String, second: String): String {
            // first must be as long as second or one longer, and characters alternate starting
            // with first. ("ace", "bd") gives "abcde", and ("ab", "cd") gives "acbd".
            val diff = first.length - second.length
            require(diff in 0..1) { "Invalid input received" }
            val sb = StringBuilder(second.length + first.length)
            for (i in first.indices) {
                sb.append(first[i])
                if (second.length > i) {
                    sb.append(second[i])
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun <K : Any, V : Any> Map<K?, V?>?.toConcurrentMap(): ConcurrentHashMap<K, V>? {
            // A null map gives null. Entries with a null key or value are dropped, because
            // ConcurrentHashMap accepts neither, so {a=1, b=null} gives {a=1}.
            if (this != null) {
                val map = ConcurrentHashMap<K, V>()
                for (entry in this.entries) {
                    val k = entry.key
                    val v = entry.value
                    if (k != null && v != null) {
                        map[k] = v
                    }
                }
                return map
            }
            return null
        }

        @JvmStatic
        fun buildByteStringOptions(vararg strings: wj.k_2): wj.w_2 {
            // No options gives a fixed two-value trie without building anything.
            if (strings.isEmpty()) {
                return wj.w_2(arrayOf<wj.k_2>(), intArrayOf(0, -1))
            }
            val byteStringList = ArrayList(listOf(*strings))
            // Sorting requires wj.k_2 to be Comparable, and the binarySearch below relies on this
            // order.
            byteStringList.sort()

            val itemsCount = byteStringList.size
            // Maps each sorted position to the option's position among the caller's arguments.
            // Options (c, a, b) sort to (a, b, c) and give order [1, 2, 0].
            val order = ArrayList<Int?>(itemsCount)
            repeat(itemsCount) { order.add(-1) }

            for ((index, byteString) in strings.withIndex()) {
                order[byteStringList.binarySearch(byteString)] = index
            }

            require(byteStringList[0].d() > 0) { "the empty byte string is not a supported option" }

            // Drop options that can never match because an earlier option is their prefix
            var i = 0
            // For each kept entry, the following entries are scanned while q(0, prefix,
            // prefix.d()) holds, stopping at the first one for which it fails.
            while (i < byteStringList.size) {
                val prefix = byteStringList[i]
                var skipCount = 1
                var j = i + 1
                while (j < byteStringList.size) {
                    val byteString = byteStringList[j]
                    if (!byteString.q(0, prefix, prefix.d())) {
                        break
                    }
                    // Equal d() together with a passing q check counts as a duplicate and fails
                    // the whole call.
                    if (byteString.d() == prefix.d()) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }
                    // Given (a, ab) with q holding for ab against a, order is [0, 1], so ab is
                    // removed along with its order slot. Given (ab, a), order is [1, 0], so both
                    // stay.
                    if (order[j]!! > order[i]!!) {
                        byteStringList.removeAt(j)
                        order.removeAt(j)
                    } else {
                        j++
                    }
                }
                i += skipCount
            }

            val trieBytes = wj.h_2()
            // Works on a copy of the pruned list, starting at offset 0 and position 0. order still
            // lines up with it, because every removal took the same position from both lists.
            writeTrieNode(0L, trieBytes, 0, ArrayList(byteStringList), 0, byteStringList.size, order)

            val intCount = (trieBytes.b / 4).toInt()
            // The array is sized trieBytes.b / 4 and filled by that many U() calls, in sequence.
            val trie = IntArray(intCount) { trieBytes.U() }
            // Keeps every option the caller passed, in the caller's order, including ones pruned
            // from the trie, so trie indices refer to these positions.
            return wj.w_2(arrayOf(*strings), trie)
        }
    }

    /**
     * The companion helpers never call this or the other two abstract members; subclasses define
     * them.
     */
    abstract fun bindItem(holder: MultiAdapter?)

    abstract fun setRadiusAbstract(radius: Int)

    abstract fun applyTypefaceAbstract(typeface: Typeface?, isBold: Boolean)
}
