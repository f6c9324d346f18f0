/*
 * Returns whatever findAllWithGreylist on the repository's service yields, unchanged.
 */
package ad

class LocalAdsClearLoader(private val repository: AdRepository2) {
    suspend operator fun invoke(): Any? {
        return repository.apiService.findAllWithGreylist()
    }
}
