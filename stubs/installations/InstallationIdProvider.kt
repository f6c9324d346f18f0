// Stands in for Firebase Installations' API (com.google.firebase.installations) as the remote
// config fetch reads it: the installation's id and its auth token, each as a task.
package installations

import com.google.android.gms.tasks.Task

interface InstallationIdProvider {
    fun getId(): Task<Any?>
    fun getToken(): Task<Any?>
}
