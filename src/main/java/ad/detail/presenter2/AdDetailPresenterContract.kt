package ad.detail.presenter2

/**
 * The presenter of the ad detail as its screen holds it: the screen asks it for the ad's data and
 * hands it the user's actions.
 */
interface AdDetailPresenterContract
