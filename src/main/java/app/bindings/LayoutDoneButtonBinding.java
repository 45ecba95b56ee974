/*
 * Wraps the done button layout, whose root view is itself the TextView, so the one field is the
 * root rather than a child looked up by id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zendario.imageeditor.bb.R;

public class LayoutDoneButtonBinding extends BaseBinding {
  @NonNull
  public final TextView tvDone;

  public LayoutDoneButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The button is the layout's root: an include's id replaces its own.
    tvDone = (TextView) root;
  }

  /**
   * Besides this inflate path, an include of this layout is bound through DataBindingUtil.bind, as
   * LayoutImagePickerContentBinding does; both paths end in the constructor above.
   */
  @NonNull
  public static LayoutDoneButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_layout_done_button, root, attachToRoot);
  }
}
