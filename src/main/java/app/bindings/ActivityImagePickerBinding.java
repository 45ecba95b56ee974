/*
 * Gives the image picker screen's views as fields: the back TextView found by id and three
 * included layouts, each bound to a binding of its own. BaseBinding turns every data binding step
 * into a no-op, so the constructor's lookups are all the work there is.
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

public class ActivityImagePickerBinding extends BaseBinding {
  @NonNull
  public final TextView ivBack;
  @NonNull
  public final LayoutSelectedAlbumDropDownBinding layoutSelectedAlbumDropDown;
  @NonNull
  public final LayoutImagePickerPartialAccessManageBinding layoutPartialAccessManage;
  @NonNull
  public final LayoutImagePickerContentBinding layoutContent;

  public ActivityImagePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ivBack = root.findViewById(R.id.iv_back);
    // Included layouts keep their own tag, so the mapper gives each its own binding.
    layoutSelectedAlbumDropDown = DataBindingUtil.bind(root.findViewById(R.id.layout_selected_album_drop_down));
    // Each include's binding is built on the include's own root, so its fields are found only
    // inside that included view.
    layoutPartialAccessManage = DataBindingUtil.bind(root.findViewById(R.id.layout_partial_access_manage));
    layoutContent = DataBindingUtil.bind(root.findViewById(R.id.layout_content));
  }

  /**
   * DataBindingUtil.inflate returns the binding the mapper creates for this layout, through the
   * constructor above.
   */
  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_activity_image_picker, root, attachToRoot);
  }
}
