/*
 * Binds one item_ready_prompt view. inflate creates it under an optional parent and passes it to
 * bind. bind looks up the thumbnail, the prompt text and the selection indicator in turn below a
 * FrameLayout root. It builds the binding only when all three are found; otherwise a
 * NullPointerException names the view that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendario.imageeditor.bb.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.item_ready_prompt, one inspiration in the prompt lists.
 */
public final class ItemReadyPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final View selectedIndicator;

  private ItemReadyPromptBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull TextView promptText, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.promptText = promptText;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadyPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ready_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadyPromptBinding bind(@NonNull View rootView) {
    // The ids differ from the field names: iv_thumbnail, tv_prompt and v_selected are stored as
    // thumbnail, promptText and selectedIndicator.
    int id = R.id.iv_thumbnail;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail != null) {
      id = R.id.tv_prompt;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText != null) {
        id = R.id.v_selected;
        View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
        if (selectedIndicator != null) {
          // The FrameLayout cast runs only after all three views are found, so a root of another
          // type fails here with ClassCastException.
          return new ItemReadyPromptBinding((FrameLayout) rootView, thumbnail, promptText,
              selectedIndicator);
        }
      }
    }
    // Reached only when a lookup returned null, and id still holds that lookup's id. For example,
    // if tv_prompt is absent, the message names tv_prompt and v_selected is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
