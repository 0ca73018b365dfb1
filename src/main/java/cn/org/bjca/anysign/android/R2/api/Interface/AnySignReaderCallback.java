/*
 * Receives a reader's loading start, percentage progress, completion code, and clicks on objects,
 * given by page and coordinates.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

public interface AnySignReaderCallback {
    void onStartLoading();
    void onLoadingProgressUpdate(int percentage);
    void onFinishLoading(int error_code);
    void onObjectClick(int page, int x, int y);
}
