package resolution

/** What a resolved query stands for. */
interface ResolveResult
