/*
 * Holds one album row's thumbnail and its name and count texts, found by id when the row's binding
 * is built. Keeping one binding per row spares a findViewById search each time the row is rebound.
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

public class ItemAlbumBinding extends BaseBinding {
  @NonNull
  public final ImageView ivAlbumThumbnail;
  @NonNull
  public final TextView tvAlbumName;
  @NonNull
  public final TextView tvAlbumCount;

  public ItemAlbumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ivAlbumThumbnail = root.findViewById(R.id.iv_album_thumbnail);
    tvAlbumName = root.findViewById(R.id.tv_album_name);
    tvAlbumCount = root.findViewById(R.id.tv_album_count);
  }

  /**
   * Inflates mn_ip_item_album. Passing the parent as root with attachToRoot false gives the view
   * the parent's layout params without adding it.
   */
  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_item_album, root, attachToRoot);
  }
}
