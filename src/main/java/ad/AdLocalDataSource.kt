package ad

/** The ads stored on the device, each call answered with a DomainResult: [AdRepository2]. */
typealias AdLocalDataSource = AdRepository2
