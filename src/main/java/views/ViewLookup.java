package views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Finds a binding's views by id below its root view, for the hand-written binding classes.
 */
public final class ViewLookup {

  private ViewLookup() {
  }

  @Nullable
  public static <T extends View> T findChildViewById(@NonNull View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  @Nullable
  public static View findChildView(@NonNull View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
