// Stand-in for Google Play services tasks (com.google.android.gms.tasks), for the Firebase messaging stand-in.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
