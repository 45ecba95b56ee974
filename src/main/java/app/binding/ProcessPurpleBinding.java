/*
 * Holds the views of the purple processing layout: a LinearLayout root with a description text, a
 * Lottie animation, a linear progress indicator and a progress text. inflate builds the tree, and
 * bind resolves the four children by id, throwing with the first missing id's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ProcessPurpleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView processProgressText;

  private ProcessPurpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull LottieAnimationView lottieView,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView processProgressText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.lottieView = lottieView;
    this.progressIndicator = progressIndicator;
    this.processProgressText = processProgressText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessPurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params. A true attachToParent adds the root to parent
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.mn_cos_fragment_process_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessPurpleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the one view that was not
    // found, in the order description, animation, indicator, text.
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

      id = R.id.progressProcess;
      // The result is cast to LinearProgressIndicator at assignment, so a different view class
      // under progressProcess throws ClassCastException rather than returning null.
      LinearProgressIndicator progressIndicator =
          ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvProcessProgress;
      TextView processProgressText = ViewBindings.findChildViewById(rootView, id);
      if (processProgressText == null) {
        break missingId;
      }

      // Only a LinearLayout root is accepted; any other root type fails this cast after all four
      // lookups succeed.
      return new ProcessPurpleBinding((LinearLayout) rootView, descriptionText, lottieView,
          progressIndicator, processProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
