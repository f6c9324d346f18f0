package host

/** The activity that owns the bottom navigation: the same type as [navigation.NavigationHost]. */
typealias BottomNavigationHost = navigation.NavigationHost
