package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** The serializers of a [UserReportForm]'s elements, in their order: id, status and note. */
fun UserReportForm.Companion.getChildSerializers(): Array<KSerializer<*>> =
    arrayOf(String.serializer(), MessageThreadStatusType.serializer(), String.serializer().nullable)
