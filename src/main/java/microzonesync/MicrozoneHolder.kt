package microzonesync

/**
 * Holds the client of the microzone sync calls.
 */
class MicrozoneHolder(val microzoneApi: MicrozoneApi)
