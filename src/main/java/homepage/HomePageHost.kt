package homepage

/**
 * The activity that hosts the home page fragment.
 */
interface HomePageHost
