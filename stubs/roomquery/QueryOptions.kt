package roomquery

/**
 * Stands for the options type of the library role whose constructor sync.ZalreTixCoordinator
 * copies (eight values, the last of them these options): the coordinator only keeps the value.
 */
interface QueryOptions
