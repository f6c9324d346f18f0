// Stands for Firebase's restricted Publisher (RestrictedComponentContainer.RestrictedPublisher),
// minified in the code: a publisher that refuses events it was not declared for.
package s6

import com.google.firebase.events.Event
import com.google.firebase.events.Publisher

class o_2 : Publisher {

    override fun publish(event: Event<*>) {
        throw IllegalArgumentException("Attempting to publish an undeclared event $event.")
    }
}
