package resolution

/** A query, such as an address or a link, to resolve into what it stands for. */
interface ResolveQuery {
    fun resolve(): ResolveResult
}
