/*
 * Binds one item_ai_message view. inflate creates the view and passes it to bind, which finds the
 * avatar and message views below a ConstraintLayout root and stores them. If either is absent,
 * bind throws a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

/**
 * ViewBinding class for ItemAiMessage: one bubble of the assistant's in the chat.
 */
public final class ItemAiMessageBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View avatar;

  @NonNull
  public final TextView message;

  private ItemAiMessageBinding(@NonNull ConstraintLayout root, @NonNull View avatar,
      @NonNull TextView message) {
    this.root = root;
    this.avatar = avatar;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout params from it, but the root is not
    // attached here. This way bind gets the item root and not the parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ItemAiMessageBinding((ConstraintLayout) rootView, avatar, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
