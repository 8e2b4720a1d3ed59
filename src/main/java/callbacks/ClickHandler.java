package callbacks;

import android.view.View;

/**
 * The click listener a binding hands to its views: every click goes back to the binding's
 * listener together with the id the binding gave this handler, so one binding method can serve
 * several views.
 */
public final class ClickHandler implements View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg);
    }
}
