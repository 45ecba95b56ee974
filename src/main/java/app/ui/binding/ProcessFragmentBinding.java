/*
 * Gives typed access to the views of the fragment_process layout: an ImageView and two TextViews
 * under a ConstraintLayout root. inflate creates the tree and hands its root to bind. bind looks
 * the three views up by id in order and returns a holder only when all are present; otherwise it
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class ProcessFragmentBinding {
  private final ConstraintLayout rootView;

  public final ImageView progressIcon;

  public final TextView statusText;

  public final TextView typedPromptText;

  private ProcessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView progressIcon, @NonNull TextView statusText,
      @NonNull TextView typedPromptText) {
    this.rootView = rootView;
    this.progressIcon = progressIcon;
    this.statusText = statusText;
    this.typedPromptText = typedPromptText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters while returning
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_process, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // textView11 is stored in the holder as statusText.
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.tv_typed_prompt;
      TextView tvTypedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTypedPrompt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProcessFragmentBinding((ConstraintLayout) rootView, ivProgress, textView11,
          tvTypedPrompt);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
