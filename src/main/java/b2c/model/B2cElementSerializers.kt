package b2c.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

// The serializers that the b2c models' companions hand out (AddressCompanion.serializer() and the
// others). The models' fields are named nowhere in the app: each serializer reads and writes the
// API's object whole, as the JSON object that it is.

/** The serializer of a b2c address object. */
object AddressSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c attribute object. */
object AttributeSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c detail object. */
object DetailSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c event object. */
object EventSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c filter object. */
object FilterSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c info object. */
object InfoSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c key object. */
object KeySerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c link object. */
object LinkSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c meta object. */
object MetaSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c option object. */
object OptionSerializer : KSerializer<JsonObject> by JsonObject.serializer()

/** The serializer of a b2c state object. */
object StateSerializer : KSerializer<JsonObject> by JsonObject.serializer()
