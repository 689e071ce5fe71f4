/*
 * Stand-in for the old Play Core's tasks (see Task).
 */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
