/*
 * Exposes the zoom screen's single ImageView, looked up by id once when the binding is made.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zendario.imageeditor.bb.R;

public class ActivityZoomOutBinding extends BaseBinding {
  @NonNull
  public final ImageView image;

  public ActivityZoomOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    image = root.findViewById(R.id.image);
  }

  /**
   * Inflates mn_ip_activity_zoom_out and returns its binding. With attachToRoot false, root only
   * lends layout params and the caller adds the view itself.
   */
  @NonNull
  public static ActivityZoomOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_activity_zoom_out, root, attachToRoot);
  }
}
