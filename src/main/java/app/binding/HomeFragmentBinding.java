/*
 * Binds the home fragment layout, a ConstraintLayout root holding a back ImageView, a RecyclerView
 * and two TextViews. inflate creates the view tree and forwards its root to bind, and bind builds
 * an instance only after all four children are found, throwing a NullPointerException that names
 * the first missing one. The RecyclerView is exposed as photoList for callers to set up.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class HomeFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView selectPhotoHint;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView photoList, @NonNull TextView title,
      @NonNull TextView selectPhotoHint) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoList = photoList;
    this.title = title;
    this.selectPhotoHint = selectPhotoHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach the root; addView does it when asked, so the root is
    // added once, and a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.mn_cos_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      // Resource ids with the same name share one value across layouts, so iv_back and title here
      // are the same ids that the photo detail binding searches for.
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.picturesRV;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSelectPhotoToSwapFaces;
      TextView selectPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoHint == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new HomeFragmentBinding((ConstraintLayout) rootView, backButton, photoList, title,
          selectPhotoHint);
    }
    // The numeric id is turned into a name like package:id/picturesRV for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
