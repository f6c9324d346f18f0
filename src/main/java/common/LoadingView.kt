package common

/**
 * A screen that shows a blocking loading state while its content is fetched.
 */
interface LoadingView {
    fun showLoading()

    fun hideLoading()
}
