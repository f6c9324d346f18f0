package ad.detail.presenter2

/**
 * The presenter of the ad detail as its screen holds it: the screen asks it for the ad's data and
 * hands it the user's actions, among them the clicks on the media buttons.
 */
interface AdDetailPresenterContract : mediaview.MediaItemClickListener
