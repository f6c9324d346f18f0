package host

/** An activity of the app, with an action bar and a saved view model store. */
typealias HostActivity = androidx.appcompat.app.AppCompatActivity
