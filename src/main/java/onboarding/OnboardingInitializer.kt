package onboarding

/**
 * A deferred set-up step of the onboarding, picked by [kind] and run by the lazy that holds it.
 * Kind 16 is the step that the onboarding header carousel (app.ad.continuation.StateHolder kind 13)
 * wraps in a lazy when it is built; the carousel keeps no reference to that lazy, so the step never
 * runs and no caller tells what it would do: any kind reaching [invoke] is unknown.
 */
class OnboardingInitializer(private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = throw IllegalStateException("Unknown onboarding set-up step $kind")
}
