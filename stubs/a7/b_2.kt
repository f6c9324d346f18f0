// Stands for Firebase's UserAgentPublisher, minified in the code: [a] gives the user agent that
// requests carry.
package a7

interface b_2 {

    fun a(): String
}
