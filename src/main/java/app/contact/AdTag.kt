package app.contact

/**
 * The screen that hosts the messaging contact of an advertiser; the contact fragment keeps a
 * reference to it while attached.
 */
interface AdTag
