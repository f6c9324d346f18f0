package ad.data.model

import kotlinx.serialization.KSerializer

// The generated serializers of the parts of an ad, under the names that the hand-kept serializers
// of AdData and Topology use.

val ContractSerializer: KSerializer<Contract> = Contract.serializer()

val ContactsDataSerializer: KSerializer<ContactsData> = ContactsData.serializer()

/** The serializer of [AdData.badge]. */
val AdDetailCompanion: KSerializer<BadgeData> = BadgeData.serializer()

val SurfaceSerializer: KSerializer<Surface> = Surface.serializer()

val TypologySerializer: KSerializer<Typology> = Typology.serializer()
