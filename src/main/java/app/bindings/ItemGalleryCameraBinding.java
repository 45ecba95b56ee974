/*
 * Binds the gallery grid's camera cell, which has only the ivCamera image, found by id when the
 * binding is built.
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

public class ItemGalleryCameraBinding extends BaseBinding {
  @NonNull
  public final ImageView ivCamera;

  public ItemGalleryCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ivCamera = root.findViewById(R.id.iv_camera);
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the returned
   * binding's root.
   */
  @NonNull
  public static ItemGalleryCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_item_gallery_camera, root, attachToRoot);
  }
}
