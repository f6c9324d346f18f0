package homepage

/**
 * The activity that the home page opens its searches, tabs and web pages through.
 */
interface HomePageNavigator
