// Stand-in for the Play services Task (com.google.android.gms:play-services-tasks) as Play in-app review
// hands it out: a task that has already succeeded, whose listeners run at once.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(val result: TResult) {
    val isSuccessful = true

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
