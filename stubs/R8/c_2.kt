package R8

import android.os.Bundle
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException

/**
 * Stand-in for the continuation with which Firebase Messaging reads the reply bundle of its
 * registration call: the registration id, or else the "unregistered" value; an error in the reply,
 * or a reply with neither, fails with an IOException.
 */
class c_2 : Continuation<Any?, String> {

    override fun then(task: Task<Any?>): String {
        val reply = task.getResult(IOException::class.java) as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        reply.getString("registration_id")?.let { return it }
        reply.getString("unregistered")?.let { return it }
        val error = reply.getString("error")
        throw IOException(if (error == "RST") "INSTANCE_ID_RESET" else error ?: "SERVICE_NOT_AVAILABLE")
    }
}
