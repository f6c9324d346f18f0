package it.mivenia.android.flags.deserializer

/** A remote flag whose value could not be read into its type; [cause] tells why. */
class FlagDeserializerException(cause: Throwable) : Exception(cause)
