/*
 * Lazily builds and caches a dependency component for a host activity, in one of two modes chosen
 * by the constructor. The LicensesActivity constructor (mode 0) creates an inner mode 1 provider.
 * On first request it resolves the retained component from that provider through an entry point,
 * then builds an ActivityComponent from its parts. The HostActivity constructor (mode 1) fetches
 * the retained component from a RetainedComponentViewModel in the activity's ViewModelStore. Both
 * modes cache the result in one volatile field under double-checked locking.
 */
package app.di.activity

import android.app.Activity
import android.app.Application
import components.ComponentManager
import components.GeneratedComponent
import app.log.AppHelpers
import factories.ComponentViewModelFactory
import graph.ActivityComponent
import graph.RetainedComponent
import host.HostActivity
import it.mivenia.android.privacy.presentation.LicensesActivity
import androidx.lifecycle.ViewModelProvider

// Mode 0 builds the activity component on top of a mode 1 provider,
// which keeps the retained component inside a ViewModel of the activity.
class ActivityComponentProvider : ComponentManager {

  val mode: Int

  val lock = Any()

  val activity: HostActivity

  val retainedManager: Any

  /**
   * Volatile, so a component written inside the lock is seen by threads that read it on the
   * unlocked fast path.
   */
  @Volatile
  var component: GeneratedComponent? = null

  constructor(activity: LicensesActivity) {
    mode = 0
    this.activity = activity
    retainedManager = ActivityComponentProvider(activity as HostActivity)
  }

  constructor(activity: HostActivity) {
    mode = 1
    this.activity = activity
    retainedManager = activity
  }

  override fun generatedComponent(): Any? {
    return when (mode) {
      0 -> {
        // Double-checked: the outer test skips locking once the component is built, and the inner
        // test stops two racing callers from both creating it.
        if (component == null) {
          synchronized(lock) {
            if (component == null) {
              component = createActivityComponent()
            }
          }
        }
        component as ActivityComponent?
      }
      else -> {
        if (component == null) {
          synchronized(lock) {
            if (component == null) {
              val factory = ComponentViewModelFactory(retainedManager as HostActivity, 1)
              val provider = ViewModelProvider(
                activity.viewModelStore,
                factory,
                activity.defaultViewModelCreationExtras,
              )
              val viewModelClass = RetainedComponentViewModel::class
              val name = viewModelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
              // The key mirrors ViewModelProvider's default key for this class, so every call
              // reaches the same ViewModel instance held in the store.
              component = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, viewModelClass).component
            }
          }
        }
        component as RetainedComponent?
      }
    }
  }

  fun createActivityComponent(): ActivityComponent {
    val host: Activity = activity as LicensesActivity
    if (host.application !is ComponentManager) {
      throw IllegalStateException(
        "Hilt Activity must be attached to an @HiltAndroidApp Application. " +
          if (Application::class.java == host.application.javaClass) {
            "Did you forget to specify your Application's class name in your manifest's <application />'s " +
              "android:name attribute?"
          } else {
            "Found: " + host.application.javaClass.toString()
          }
      )
    }
    val retained = AppHelpers.resolveComponent(
      retainedManager as ActivityComponentProvider,
      RetainedComponentEntryPoint::class.java,
    ) as RetainedComponent
    return ActivityComponent(retained.appComponent, retained.retainedComponent)
  }
}
