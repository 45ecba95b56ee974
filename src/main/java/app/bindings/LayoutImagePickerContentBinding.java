/*
 * Holds the picker's content area: the media and album lists, the empty-state text and the done
 * button include. Building it also builds the done button's own binding, so callers reach the
 * button through layoutDoneButton.tvDone.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zendario.imageeditor.bb.R;

public class LayoutImagePickerContentBinding extends BaseBinding {
  @NonNull
  public final RecyclerView rvMedia;
  @NonNull
  public final TextView tvEmpty;
  @NonNull
  public final RecyclerView rvAlbum;
  @NonNull
  public final LayoutDoneButtonBinding layoutDoneButton;

  public LayoutImagePickerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    rvMedia = root.findViewById(R.id.rv_media);
    tvEmpty = root.findViewById(R.id.tv_empty);
    rvAlbum = root.findViewById(R.id.rv_album);
    // bind() on the include's root runs LayoutDoneButtonBinding's constructor, which takes that
    // root as the button.
    layoutDoneButton = DataBindingUtil.bind(root.findViewById(R.id.layout_done_button));
  }

  @NonNull
  public static LayoutImagePickerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_layout_image_picker_content, root, attachToRoot);
  }
}
