/*
 * Holds one selected-media item's picture and its clear icon, both looked up by id once when the
 * binding is built from the item's root view.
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

public class ItemSelectedMediaBinding extends BaseBinding {
  @NonNull
  public final ImageView ivImage;
  @NonNull
  public final ImageView ivClear;

  public ItemSelectedMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ivImage = root.findViewById(R.id.iv_image);
    ivClear = root.findViewById(R.id.iv_clear);
  }

  /**
   * Inflates mn_ip_item_selected_media. Root only lends layout params unless attachToRoot is true,
   * in which case the view is also added to it.
   */
  @NonNull
  public static ItemSelectedMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_item_selected_media, root, attachToRoot);
  }
}
