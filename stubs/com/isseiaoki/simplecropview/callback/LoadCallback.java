/*
 * Stand-in for the SimpleCropView library: told when CropImageView.load(uri).execute has shown the
 * picture, or why it could not.
 */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
