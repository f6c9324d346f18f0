// Stands for Play services' direct executor (TaskExecutors), minified in the code: [kind] 0 runs
// each command at once on the calling thread.
package l2

import java.util.concurrent.Executor

class b_2(@JvmField val kind: Int) : Executor {

    override fun execute(command: Runnable) {
        command.run()
    }
}
