// Stands for the minified class G3.m: its static [e] waits for a Play services task and gives its
// result (Tasks.await), [f] gives the result of a completed task, and its static [x] draws a drawable into a bitmap (core-ktx's toBitmap); the Facebook SDK's crash shield also keys one of its features by this class.
package G3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object m {

    /** The result of [task], waiting for it to complete; a failed task throws its exception. */
    @JvmStatic
    fun e(task: Task<Any?>): Any? = Tasks.await(task)

    /**
     * The result of the completed [task]; a task that failed throws its exception, a cancelled one
     * a CancellationException.
     */
    @JvmStatic
    fun f(task: Task<Any?>): Any? {
        if (task.isCanceled) throw java.util.concurrent.CancellationException("Task was cancelled")
        if (!task.isSuccessful) throw task.exception ?: IllegalStateException("Task failed")
        return task.result
    }

    /** The [drawable] drawn into a bitmap of its intrinsic size (the drawable's own bitmap when it has one). */
    @JvmStatic
    fun x(drawable: Drawable): Bitmap = drawable.toBitmap()
}
