/*
 * Wraps unrelated actions behind one `Function0`: `kind` picks one of fourteen branches, and two
 * untyped arguments are cast inside that branch. Some branches act on views or state and return
 * `Unit`. Others build and return an object: an intent, a config, a state holder, a descriptor, a
 * loader or a network monitor. Callers must pair each kind with arguments of the types its branch
 * casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.RelativeLayout
import homepage.MessagingItemBinding as ToolbarSearchViewBinding
import common.SearchState
import common.UrlUtils
import descriptors.EnumSerialDescriptor
import enums.EnumValuesSerializer
import app.search.suggestions.SearchEvent
import filter.FilterStateHolder
import filter.FiltersRuntimeEnvironment
import gr.spitogatos.android.SpitogatosApplication
import app.metro3.MixedDataHolder
import app.homepage.HomePageFragment
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.widget.SearchInputView
import it.mivenia.android.widget.ToolbarSearchView
import keyboard.KeyboardUtils
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.deserializationNamesMap
import app.startup.EmojiCompatLoader
import app.bridge.DelegateBridge
import app.messaging3.MessagingDependencies
import network.NetworkMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import picker.PickerViewModel
import app.util5.ObjectHolder
import push.PushNotification
import push.SearchPush
import search.results2.SearchResultsFragment
import search.results2.SearchResultsHandler
import json.TaskListener
import app.platform.Holder
import messages.PagedLoader
import threads.ThreadsObserver
import app.support.AppUtils

/**
 * In the primary constructor `secondArg` comes before `firstArg`, and the secondary constructors
 * map their parameters into that order.
 */
class SearchActionFunction(
	@JvmField val kind: Int,
	@JvmField val secondArg: Any?,
	@JvmField val firstArg: Any?
) : Function0<Any?> {

	constructor(view: ToolbarSearchView, inputNotEmpty: View) : this(1, inputNotEmpty, view)

	/** Kind 0 is the end of the toolbar's focus animation: the search input opens for typing. */
	constructor(binding: ToolbarSearchViewBinding, view: ToolbarSearchView) : this(0, binding, view)

	/** Kind 6 builds the intent that opens the search of a push notification. */
	internal constructor(context: Context, notification: PushNotification) : this(6, context, notification)

	/**
	 * The return type depends on the kind, so callers cast the result to what their branch builds.
	 */
	override fun invoke(): Any? {
		return when (this.kind) {
			0 -> {
				val binding = secondArg as ToolbarSearchViewBinding
				(binding.searchContainer as RelativeLayout).isSelected = true
				val input = binding.searchInput as SearchInputView
				input.isLongClickable = true
				input.ellipsize = null
				val view = firstArg as ToolbarSearchView
				input.keyListener = view.defaultKeyListener
				KeyboardUtils.showKeyboard(input)
				view.focusChangeListener?.onSheetExpanded()
				// A positive `attrInt` defers the next step by that many milliseconds, e.g. 300
				// posts it 300 ms later; zero or less measures the list height at once.
				if (view.attrInt > 0) {
					view.handler.postDelayed(
						/* runnable = */ PickerOnDateChangedListener(view, 0),
						/* delayMillis = */ view.attrInt.toLong())
				} else {
					view.measureListHeight()
				}
				Unit
			}

			1 -> {
				ToolbarSearchView.onClearButtonClick(firstArg as ToolbarSearchView, secondArg as View)
			}

			2 -> {
				((secondArg as MixedDataHolder).locationClient as DelegateBridge)
					.removeLocationUpdates(firstArg as SearchEvent)
				Unit
			}

			3 -> {
				val config = (secondArg as EmojiCompatLoader).createConfig()
				config.loadSearch((firstArg as PickerViewModel).searchArgs)
				config
			}

			4 -> {
				val newState = secondArg as SearchState
				val holder = firstArg as MutableStateFlow<Any?>

				// Only the two keys are compared. For a current state (A, x): a new state (A, x)
				// is dropped, while (A, y) or (B, x) is published. Other differing fields alone
				// never update the flow.
				val currentPrimaryKey = (holder.value as SearchState).primaryKey
				// Only publish the new state when one of its keys actually changed
				if (newState.primaryKey == currentPrimaryKey) {
					val currentSecondaryKey = (holder.value as SearchState).secondaryKey
					if (newState.secondaryKey != currentSecondaryKey) {
						holder.value = newState
					}
				} else {
					holder.value = newState
				}
				Unit
			}

			5 -> {
				// If the fragment is detached or hosted by another activity, the safe cast yields
				// null and nothing opens.
				val mainActivity = (secondArg as HomePageFragment).activity as? MainActivity
				if (mainActivity != null) {
					val config = ServiceLocator.appConfig()
					val application = ServiceLocator.application()
					val preferences = ObjectHolder(config, application)
					// Debug builds can override the base URL with the "webview_base_url"
					// preference; when it is unset they fall back to `config.mobileBaseUrl`.
					val baseUrl = if (AppUtils.isDebugBuild(application)) {
						preferences.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
							?: config.mobileBaseUrl
					} else {
						config.mobileBaseUrl
					}
					@Suppress("UNCHECKED_CAST")
					val params = firstArg as Map<String, String>
					// The page URL is the base URL joined with the web path, with every entry of
					// the map appended as a query parameter.
					mainActivity.openWebPage(
						AppUtils.appendQueryParameters(
							UrlUtils.joinPath(baseUrl, ServiceLocator.appConfig().webPath()),
							params))
				}
				Unit
			}

			6 -> {
				val notification = firstArg as PushNotification
				val pushIntentManager = AppUtils.pushIntentManager

				// The constructor accepts any `Context`, but this branch needs the application
				// object; another context fails the cast.
				val context: Context = secondArg as SpitogatosApplication
				val intent = pushIntentManager.createIntent(context)
				val packageName = context.packageName
				val searchId = notification.searchId
				val searchTimestamp = notification.searchTimestamp

				// The action is unique per search and timestamp, e.g. id 7 and timestamp 100 give
				// "<package>.OPEN_PUSH_7_100". `Intent.filterEquals` compares actions, so intents
				// for different pushes are not treated as equal.
				intent.action = "${packageName}.OPEN_PUSH_${searchId}_${searchTimestamp}"

				intent.putExtra("search_push_data",
					SearchPush(
						/* searchId = */ searchId,
						/* lastNotificationDate = */ searchTimestamp,
						/* pushId = */ notification.pushId))

				intent.putExtra("arg_start_search_from_push", true)

				intent
			}

			7 -> {
				// The URL opens before the callback in `firstArg` runs, and the callback runs even
				// if no app handles the URL.
				val url = ServiceLocator.appConfig().externalUrl()
				AppUtils.openUrl(secondArg as Context, url)
				(firstArg as Function0<*>).invoke()
				Unit
			}

			8 -> {
				val environment = secondArg as FiltersRuntimeEnvironment
				// The serializer wraps the shared Gson instance.
				val serializer = TaskListener(ServiceLocator.gson())
				val context = firstArg as Context
				FilterStateHolder(context,
					environment,
					serializer,
					Holder(context, 12)
				)
			}

			9 -> {
				val serializer = secondArg as EnumValuesSerializer
				var descriptor: EnumSerialDescriptor? =
					serializer.overriddenDescriptor as EnumSerialDescriptor?
				if (descriptor == null) {
					@Suppress("UNCHECKED_CAST")
					val values = serializer.values as Array<Enum<*>>
					descriptor = EnumSerialDescriptor(firstArg as String, values.size)
					for (element in values) {
						descriptor.addElement(element.name, false)
					}
				}
				descriptor
			}

			10 -> (firstArg as Json).deserializationNamesMap(secondArg as SerialDescriptor)

			// Produces one JSON name per element index, so the array length equals
			// `elementsCount`.
			11 -> (secondArg as SerialDescriptor).let { d -> Array(d.elementsCount) { i -> (firstArg as JsonNamingStrategy).serialNameForJson(d, i, d.getElementName(i)) } }

			12 -> {
				val dependencies = secondArg as MessagingDependencies
				val loader = PagedLoader(dependencies::invoke)
				(firstArg as ThreadsObserver).loadJob = loader
				loader
			}

			else -> {
				// `requireContext` throws if the fragment is not attached.
				val context = (secondArg as SearchResultsFragment).requireContext()
				val manager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
				val isDebugBuild = AppUtils.isDebugBuild(context)
				NetworkMonitor(manager, isDebugBuild, firstArg as SearchResultsHandler)
			}
		}
	}
}
