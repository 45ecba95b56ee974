/*
 * Binds the unsaved-work dialog layout, a FrameLayout root with six required children: two
 * ImageViews and four TextViews. Either inflate overload creates the tree and hands its root to
 * bind, which finds each child by id in the order listed and throws a NullPointerException naming
 * the first one absent. Only when all six are found does the private constructor run, so every
 * field of an instance is non-null. The generic ids imageView, textView and textView2 are exposed
 * under the names previewImage, descriptionText and actionText.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class WorkNotSavedDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView discardText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  private WorkNotSavedDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView discardText,
      @NonNull TextView downloadText, @NonNull ImageView previewImage,
      @NonNull TextView descriptionText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.discardText = discardText;
    this.downloadText = downloadText;
    this.previewImage = previewImage;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkNotSavedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back standalone, for example for use
    // as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkNotSavedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView attaches the root when asked, so it
    // is added once, and a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.mn_cos_dialog_work_not_saved_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkNotSavedDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // id is set before each of the six lookups, so a break leaves it holding the id that was not
    // found, and no later lookup runs.
    missingId: {
      id = R.id.closeIV;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.discardTV;
      TextView discardText = ViewBindings.findChildViewById(rootView, id);
      if (discardText == null) {
        break missingId;
      }

      id = R.id.downloadTV;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      // The fields take their names from what they hold, not from these ids: imageView becomes
      // previewImage, textView becomes descriptionText, and textView2 becomes actionText.
      id = R.id.imageView;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WorkNotSavedDialogBinding((FrameLayout) rootView, closeButton, discardText,
          downloadText, previewImage, descriptionText, actionText);
    }
    // The id is resolved to a name such as package:id/textView2 so the error points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
