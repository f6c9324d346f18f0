package upload

import ad.AdRepository

/**
 * Uploads the metadata of an ad being published through [adRepository].
 */
class MetadataUploadTask(val adRepository: AdRepository)
