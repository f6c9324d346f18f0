// Stand-in for the Facebook login SDK's LoginClient.Request, under the minified name that the code
// uses: the pending login request, which the code only passes on into a result.
package c4

class q_2
