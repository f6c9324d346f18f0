package ads

/** The ads repository that CommonUtils.createDataSource builds: the stored ads and the ads services. */
typealias AdsRepository = ad.AdRepository
