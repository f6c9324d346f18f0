package H3;

/**
 * Stand-in for the Facebook SDK class that guards its install-referrer work (the SDK is not
 * served here): the app only names it, as the key under which the SDK's crash shield records and
 * checks failures.
 */
public final class a_2 {

    private a_2() {
    }
}
