package params

import app.transform.ListTransform
import java.util.ArrayList

/**
 * The transform a features layout starts with: it keeps the features as they are, in a new list.
 */
class AuthenticationParams : ListTransform {

    override fun convert(content: List<*>): ArrayList<*> = ArrayList(content)
}
