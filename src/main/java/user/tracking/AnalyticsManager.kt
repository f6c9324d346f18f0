/*
 * Routes every tracked event to the logging, crash-reporting and analytics back ends. Screen
 * events are mapped to a fixed name, which is then set as a Crashlytics key or a Sentry breadcrumb
 * according to each logger tree's level, and dispatched to Analytics. Deeplink, navigation and
 * item events are sent to AppLogger instead. After that kind-specific step, every event goes to
 * each AnalyticsTracker. Batch and property calls skip that step and go straight to the trackers.
 * trackers must be assigned before any send or track call, or the lateinit access throws.
 */
package user.tracking

import app.ads.analytics.NavigationEvent
import app.events.AboutUsScreen
import app.events.AdScreenEvent
import app.events.AgenciesServicesScreen
import app.events.AppraisalScreen
import app.events.CountryPickerScreen
import app.events.CurrencyPickerScreen
import app.events.DeeplinkResolvedEvent
import app.events.DetailScreenEvent
import app.events.EmptyLambda
import app.events.FeedbackScreen
import app.events.HiddenListingsScreen
import app.events.HomeScreen
import app.events.InfoScreen
import app.events.LanguagePickerAltScreen
import app.events.LanguagePickerScreen
import app.events.ListingsScreen
import app.events.LoginScreen
import app.events.MessagingScreen
import app.events.MortgageScreen
import app.events.PayoffScreen
import app.events.ProfileScreen
import app.events.PublishScreen
import app.events.PublishedAdsScreen
import app.events.RecentListingsScreen
import app.events.RecentSearchesScreen
import app.events.RegisterScreen
import app.events.SavedAdsScreen
import app.events.SavedSearchesScreen
import app.events.SellPropertyScreen
import app.events.SubAdDetailScreenEvent
import app.events.TermsScreen
import app.events.UnknownScreen
import app.events.ValuationsScreen
import app.item.DeeplinkEvent
import app.item.ItemEvent
import app.logging.AppLogger
import crashlytics.CrashlyticsKeys
import io.sentry.Breadcrumb
import io.sentry.Sentry

/**
 * Class that takes care to track events using the appropriate collector.
 *
 * <h2>How to use AnalyticsManager</h2>
 *
 * To track an event simple use the singleton:
 *
 * <pre>
 *  AnalyticsManager.INSTANCE.track(FeedbackScreen);
 * </pre>
 *
 * To track a custom event just implements the {@link DeeplinkEvent} and send it to analytics manager
 *
 * <pre>
 *   class SearchBarEvent extends DeeplinkEvent {
 *      ...
 *   }
 *
 *   public void doSearch() {
 *      ...
 *      AnalyticsManager.INSTANCE.track(new SearchBarEvent(...));
 *   }
 * </pre>
 *
 */
object AnalyticsManager : AnalyticsApi {

  /** The manager itself, as the callers that hold it as a value name it. */
  @JvmField
  val instance: AnalyticsManager = this
  
  /**
   * The collectors called, in list order, by sendList, sendParams and track.
   */
  lateinit var trackers: List<AnalyticsTracker>
  
  override fun sendList(list: List<*>?) {
    // The same list, which may be null, is passed unchanged to each tracker.
    for (collector in trackers) {
      collector.trackBatch(list)
    }
  }
  
  override fun sendParams(events: Map<*, *>?) {
    for (collector in trackers) {
      // The map, which may be null, is passed unchanged to each tracker.
      collector.trackProperties(events)
    }
  }
  
  override fun track(event: DeeplinkEvent) {
    AppLogger.debug("AnalyticsManager", "tracking event: $event")
    
    // Singleton screens are matched by equality and detail events by type; the first match sets
    // the name.
    if (event is AdScreenEvent) {
      val screenName: String
      
      if (event == AboutUsScreen) {
        screenName = "Chi siamo"
      } else if (event == FeedbackScreen) {
        screenName = "Send Feedback"
      } else if (event == HomeScreen) {
        screenName = "Home"
      } else if (event == InfoScreen) {
        screenName = "Theme Mode Picker"
      } else if (event == LoginScreen) {
        screenName = "Login"
      } else if (event == ProfileScreen) {
        screenName = "User Profile"
      } else if (event == RegisterScreen) {
        screenName = "Register"
      } else if (event == SellPropertyScreen) {
        screenName = "Sell"
      } else if (event == TermsScreen) {
        screenName = "Lettura privacy"
      } else if (event == LanguagePickerScreen || event == LanguagePickerAltScreen) {
        screenName = "Language Picker"
      } else if (event == EmptyLambda) {
        screenName = "Menu"
      } else if (event == CurrencyPickerScreen) {
        screenName = "Currency Picker"
      } else if (event == CountryPickerScreen) {
        screenName = "Country Picker"
      } else if (event == ListingsScreen) {
        screenName = "Search Results"
      } else if (event == RecentListingsScreen) {
        screenName = "Recent Ads"
      } else if (event == HiddenListingsScreen) {
        screenName = "Blacklisted Ads"
      } else if (event == SavedSearchesScreen) {
        screenName = "Saved Searches"
      } else if (event == RecentSearchesScreen) {
        screenName = "Recent Searches"
      } else if (event == SavedAdsScreen) {
        screenName = "Saved Ads"
      } else if (event is DetailScreenEvent ||
          event is SubAdDetailScreenEvent) {
        screenName = "Detail"
      } else if (event is UnknownScreen) {
        screenName = "Agency Detail"
      } else if (event == MessagingScreen) {
        screenName = "Messaging"
      } else if (event == PublishedAdsScreen) {
        screenName = "Published Ads"
      } else if (event == PublishScreen) {
        screenName = "Publish"
      } else if (event == AgenciesServicesScreen) {
        screenName = "Agencies services"
      } else if (event == MortgageScreen) {
        screenName = "Mortgage"
      } else if (event == PayoffScreen) {
        screenName = "Payoff"
      } else if (event == ValuationsScreen) {
        screenName = "Appraisal list"
      } else if (event == AppraisalScreen) {
        screenName = "Appraisal"
      } else {
        // A screen event outside this chain throws before the loggers or trackers run, so no back
        // end receives it.
        throw NoWhenBranchMatchedException()
      }

      // A failing logger is logged, not rethrown, so Analytics dispatch and the trackers still
      // run.
      try {
        for (logger in AppLogger.trees) {
          // Example: HomeScreen with an enabled level-0 tree sets the Crashlytics key "view" to
          // "Home"; level 1 records nothing; any other level adds a Sentry breadcrumb.
          when (logger.level) {
            0 ->
                if (logger.enabled) {
                  CrashlyticsKeys.setCustomKey("view", screenName)
                }

            1 -> {
            }

            else ->
                if (logger.enabled) {
                  val breadcrumb = Breadcrumb()
                  breadcrumb.category = "analytics"
                  // The screen name is the data key and "view" the value.
                  breadcrumb.setData(screenName, "view")
                  Sentry.addBreadcrumb(breadcrumb)
                }
          }
        }
      } catch (e: Exception) {
        AppLogger.logException("Logger", e)
      }
      // Runs whether or not the logger loop failed.
      analytics.Analytics.dispatcher.dispatch(screenName)

    } else if (event is DeeplinkResolvedEvent) {
      AppLogger.trackEvent(event.type, event.url)
    } else if (event is NavigationEvent) {
      val name = event.name
      // A navigation event without a name reaches no logger tree but is still sent to the trackers
      // below.
      if (name != null) {
        val value = event.value
        try {
          for (logger in AppLogger.trees) {
            logger.trackNavigation(name, value)
          }
        } catch (e: Exception) {
          AppLogger.logException("Logger", e)
        }

      }
    } else if (event is ItemEvent) {
      val builder = StringBuilder()
      // Example: category "Search", action "Save" gives "Search - Save", and with label "Map",
      // "Search - Save - Map".
      builder.append(event.category).append(" - ").append(event.action)
      if (!event.label.isNullOrEmpty()) {
        builder.append(" - ").append(event.label)
      }
      AppLogger.trackEvent("", builder.toString())
    }

    // Events of any other kind skip straight to here, so each tracker sees every event that gets
    // this far.
    for (tracker in trackers) {
      tracker.trackEvent(event)
    }
  }
}
