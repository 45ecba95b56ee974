/*
 * Holds one gallery media cell's two images, the picture and the selected mark, both found by id
 * in the constructor and kept for the binding's life.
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

public class ItemGalleryMediaBinding extends BaseBinding {
  @NonNull
  public final ImageView ivImage;
  @NonNull
  public final ImageView ivSelected;

  public ItemGalleryMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ivImage = root.findViewById(R.id.iv_image);
    ivSelected = root.findViewById(R.id.iv_selected);
  }

  /**
   * Inflates mn_ip_item_gallery_media; DataBindingUtil builds the returned binding through the
   * constructor above.
   */
  @NonNull
  public static ItemGalleryMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_item_gallery_media, root, attachToRoot);
  }
}
