/*
 * Finds the four child views of the process fragment layout and holds them with the root for typed
 * access. inflate always inflates with attachToRoot false, adds the view to parent itself only
 * when asked, and then hands the result to bind. bind looks views up one id at a time and stops at
 * the first one missing, reporting it by resource name.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class FragmentProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final LinearLayout nativeContainer;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView tvTypedPrompt;

  private FragmentProcessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProgress,
      @NonNull LinearLayout nativeContainer, @NonNull TextView textView11,
      @NonNull TextView tvTypedPrompt) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.nativeContainer = nativeContainer;
    this.textView11 = textView11;
    this.tvTypedPrompt = tvTypedPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout parameters from it. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below, with id
    // holding the id of the lookup that failed.
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // The id looked up is native_container_process, while the field is named nativeContainer.
      id = R.id.native_container_process;
      LinearLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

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

      // rootView is cast to ConstraintLayout, so a root of another type fails with a
      // ClassCastException.
      return new FragmentProcessBinding((ConstraintLayout) rootView, ivProgress, nativeContainer,
          textView11, tvTypedPrompt);
    }
    // The message uses the resource name of the failed id; for example, if only tv_typed_prompt is
    // absent, its full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
