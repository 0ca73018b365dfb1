/*
 * Lets a thread block until a coroutine completes: resumeWith stores the outcome and wakes waiters
 * under this object's monitor, and await waits on that monitor until an outcome is stored.
 */
package blocking

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BlockingContinuation: Continuation<Unit> {

    override val context: CoroutineContext = EmptyCoroutineContext

    var result: Result<Unit>? = null

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()        // Note: have to cast to Object
        }
    }

    @Throws(InterruptedException::class)
    fun await() {
        synchronized(this) {
            // Loops to survive spurious wakeups; the stored result is never cleared, so later
            // await calls return or rethrow at once.
            while (true) {
                val result = this.result
                if (result == null) (this as Object).wait() else return result.getOrThrow()  // Note: have to cast to Object
            }
        }
    }
}
