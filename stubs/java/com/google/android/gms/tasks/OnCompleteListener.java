// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): tasks that are already complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
