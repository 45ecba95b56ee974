/*
 * Holds the picker's partial-access notice bar: its notice text and its manage text, found by id
 * when the binding is built. ActivityImagePickerBinding creates this binding through
 * DataBindingUtil.bind on the included layout rather than through inflate.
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

public class LayoutImagePickerPartialAccessManageBinding extends BaseBinding {
  @NonNull
  public final TextView tvPartialAccessNotice;
  @NonNull
  public final TextView tvManage;

  public LayoutImagePickerPartialAccessManageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    tvPartialAccessNotice = root.findViewById(R.id.tv_partial_access_notice);
    tvManage = root.findViewById(R.id.tv_manage);
  }

  /**
   * Builds the same binding from a fresh inflation instead of from an existing include.
   */
  @NonNull
  public static LayoutImagePickerPartialAccessManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_layout_image_picker_partial_access_manage, root, attachToRoot);
  }
}
