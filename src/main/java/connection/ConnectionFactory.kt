package connection

/** Maps the ad detail's sections for the presenter: the screen's mapper wrapper. */
typealias ConnectionFactory = mappers.MapperWrapper
