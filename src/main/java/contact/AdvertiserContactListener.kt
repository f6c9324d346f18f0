package contact

/** Told by [app.contact.ContactNavigator] how the user wants to reach an advertiser. */
interface AdvertiserContactListener {

    /** The user asked to write to the advertiser of [contactArgs]. */
    fun onAdvertiserContact(contactArgs: ContactArguments?)

    /** The user picked the advertiser of [args], to see how to reach it. */
    fun onAdvertiserSelected(args: ContactArguments?)
}
