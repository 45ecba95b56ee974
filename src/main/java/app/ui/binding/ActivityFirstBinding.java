/*
 * Binds the splash layout to typed fields: a progress widget of the app's own CircleProgressBar
 * type, a background image and a text view. inflate creates the layout and hands it to bind. bind
 * either finds all three children or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendario.imageeditor.bb.R;
import com.zendario.imageeditor.bb.view.CircleProgressBar;

/**
 * ViewBinding class for ActivityFirst (splash screen)
 */
public final class ActivityFirstBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleProgressBar circularProgress;

  @NonNull
  public final ImageView imageViewSplashBg;

  /**
   * This field is filled from the view with id textView9, not an id named splashText. Renaming
   * that id in the layout makes bind fail for this field.
   */
  @NonNull
  public final TextView splashText;

  private ActivityFirstBinding(@NonNull ConstraintLayout root,
      @NonNull CircleProgressBar circularProgress, @NonNull ImageView imageViewSplashBg,
      @NonNull TextView splashText) {
    this.root = root;
    this.circularProgress = circularProgress;
    this.imageViewSplashBg = imageViewSplashBg;
    this.splashText = splashText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. When attachToParent is true, attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, which bypasses the return and reaches
    // the throw.
    missingId: {
      id = R.id.circularProgress;
      CircleProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.imageViewSplashBg;
      ImageView imageViewSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSplashBg == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      // rootView must really be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFirstBinding((ConstraintLayout) rootView, circularProgress,
          imageViewSplashBg, splashText);
    }
    // The message carries the resource name rather than the raw integer, so the failing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
