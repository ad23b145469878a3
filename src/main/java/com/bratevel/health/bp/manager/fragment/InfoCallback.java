package com.bratevel.health.bp.manager.fragment;

/**
 * Callback for information loads: an error message, completion, or a tagged data result.
 */
public interface InfoCallback {
    void onError(String msg);

    void onFinished();

    void onResult(String tag, String data);
}
