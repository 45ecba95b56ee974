/*
 * Holds the partial-access bottom sheet's three TextView buttons, each found by id once in the
 * constructor. BaseBinding leaves nothing to rebind, so the fields stay the same views for the
 * binding's life.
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

public class BottomsheetPartialAccessManageBinding extends BaseBinding {
  @NonNull
  public final TextView selectMoreButton;
  @NonNull
  public final TextView grantAccessButton;
  @NonNull
  public final TextView closeButton;

  public BottomsheetPartialAccessManageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    selectMoreButton = root.findViewById(R.id.select_more_button);
    grantAccessButton = root.findViewById(R.id.grant_access_button);
    closeButton = root.findViewById(R.id.close_button);
  }

  /**
   * The returned binding's root is the inflated sheet view; with attachToRoot true it has already
   * been added to root.
   */
  @NonNull
  public static BottomsheetPartialAccessManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mn_ip_bottomsheet_partial_access_manage, root, attachToRoot);
  }
}
