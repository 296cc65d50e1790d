/* Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which is not served: the members the app calls. */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
