package callback;

import android.view.View;

/**
 * The click listener data binding generates for a layout's `android:onClick` expressions: each one
 * hands its source id back to the binding, which runs the expression for that id.
 */
public final class ClickCallback implements View.OnClickListener {
  final Listener mListener;
  final int mSourceId;

  public ClickCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
