/*
 * Returns, chosen by kind, the host activity's view-model store (0), default creation extras (1)
 * or, otherwise, its default factory.
 */
package login

class FragmentActivityStoreLambda(
    private val owner: LoginFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
