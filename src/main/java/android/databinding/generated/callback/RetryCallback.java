/*
 * Adapts the app's RetryCallback so that retry() calls a shared Listener with the source id fixed
 * at construction, letting one listener serve many sources.
 */
package android.databinding.generated.callback;

public final class RetryCallback implements com.galvatra.mliao.util.RetryCallback {
    final Listener mListener;
    final int mSourceId;

    public RetryCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void retry() {
        mListener._internalCallbackRetry(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRetry(int sourceId);
    }
}
