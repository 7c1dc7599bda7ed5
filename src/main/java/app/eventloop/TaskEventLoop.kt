package app.eventloop

import kotlinx.coroutines.internal.ArrayQueue

public abstract class TaskEventLoop : ScheduleSessionObserver2() {
    /**
     * Set once a use other than an unconfined one has been registered;
     * [shutdown] then runs when the last use is released.
     */
    public var closeRequested = false

    /**
     * Pending tasks; created on the first [enqueue].
     */
    public var taskQueue: ArrayQueue<EventTask<*>>? = null

    /**
     * Number of registered uses: unconfined ones in the upper 32 bits, the others in the lower bits.
     */
    public var refCount: Long = 0L

    /**
     * Registers a use of this event loop.
     */
    public fun incrementUseCount(unconfined: Boolean) {
        // An unconfined use adds 2^32, for example two unconfined and three other uses give
        // 2*4294967296 + 3 = 8589934595.
        refCount = refCount + useCountDelta(unconfined)
        // Only a use that is not unconfined arms the shutdown on last release.
        if (!unconfined) closeRequested = true
    }

    public fun useCountDelta(unconfined: Boolean) = if (unconfined) 4294967296L else 1L

    /**
     * Releases a use registered by [incrementUseCount].
     */
    public fun decrementUseCount(unconfined: Boolean) {
        refCount -= useCountDelta(unconfined)
        // Shutdown waits until both halves of the count have reached zero.
        if (refCount > 0) return
        if (closeRequested) shutdown()
    }

    public open fun shutdown() {}

    /**
     * Add task to the queue
     */
    public fun enqueue(task: EventTask<*>) {
        // The queue is made lazily, so a loop that never gets a task allocates none.
        val queue = taskQueue ?: ArrayQueue<EventTask<*>>().also { taskQueue = it }
        queue.addLast(task)
    }

    /**
     * True while at least one unconfined use is registered.
     */
    public val isActive: Boolean
        get() = refCount >= useCountDelta(unconfined = true)

    /**
     * Runs the next queued task; returns 0 if one ran, else [Long.MAX_VALUE].
     */
    public open fun processNextEvent(): Long {
        if (!runNextTask()) return Long.MAX_VALUE
        // UNSET is 0, so a run task reports zero wait.
        return UNSET.toLong()
    }

    public fun runNextTask(): Boolean {
        // An absent or empty queue both mean no task ran.
        val task = taskQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    public companion object {
        const val UNSET = 0
    }
}
