/*
 * Holds the scroller's bubble text and handle image, found by id when the binding is built.
 * BaseBinding turns every data binding step into a no-op, so these lookups are the binding's only
 * work.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zendario.imageeditor.bb.R;

public class LayoutScrollerBinding extends BaseBinding {
  @NonNull
  public final TextView tvBubble;
  @NonNull
  public final ImageView ivHandle;

  public LayoutScrollerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    tvBubble = root.findViewById(R.id.tv_bubble);
    ivHandle = root.findViewById(R.id.iv_handle);
  }

  /**
   * Inflates mn_ip_layout_scroller and returns the binding built for its root.
   */
  @NonNull
  public static LayoutScrollerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_layout_scroller, root, attachToRoot);
  }
}
