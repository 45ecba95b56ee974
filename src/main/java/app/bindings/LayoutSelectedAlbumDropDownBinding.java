/*
 * Holds the drop-down that shows the selected album: its name text and arrow icon, looked up by id
 * in the constructor. ActivityImagePickerBinding builds one from its include, so the lookups
 * search only inside that included view.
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

public class LayoutSelectedAlbumDropDownBinding extends BaseBinding {
  @NonNull
  public final TextView tvSelectedAlbum;
  @NonNull
  public final ImageView ivDropDown;

  public LayoutSelectedAlbumDropDownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    tvSelectedAlbum = root.findViewById(R.id.tv_selected_album);
    ivDropDown = root.findViewById(R.id.iv_drop_down);
  }

  /**
   * Inflates a standalone copy of the drop-down layout rather than binding an existing include.
   */
  @NonNull
  public static LayoutSelectedAlbumDropDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_layout_selected_album_drop_down, root, attachToRoot);
  }
}
