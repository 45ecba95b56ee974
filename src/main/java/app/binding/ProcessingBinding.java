/*
 * Binds the processing screen layout: a ConstraintLayout root with a description text, a Lottie
 * animation and a LinearLayout container. inflate creates the tree and calls bind, which finds the
 * three children by id and throws naming the first that is missing.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class ProcessingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout nativeContainer;

  private ProcessingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descriptionText,
      @NonNull LottieAnimationView lottieView, @NonNull LinearLayout nativeContainer) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.lottieView = lottieView;
    this.nativeContainer = nativeContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still takes layout params from parent. The manual addView
    // that follows means a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView =
          ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // native_container is as required as the others: a layout without it makes bind throw
      // instead of returning a holder with a null field.
      id = R.id.native_container;
      LinearLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeded, so a non-ConstraintLayout
      // root surfaces as ClassCastException here.
      return new ProcessingBinding((ConstraintLayout) rootView, descriptionText, lottieView,
          nativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
