/*
 * Binds the purple photo detail layout, a LinearLayout root with a continue TextView and a
 * ViewPager2. inflate creates the tree and hands the root to bind, which checks both children,
 * throws a NullPointerException naming the first one absent, and otherwise returns an instance
 * with both fields set.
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
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

public final class PhotoDetailPurpleFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final ViewPager2 pager;

  private PhotoDetailPurpleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.continueText = continueText;
    this.pager = pager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailPurpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_photo_detail_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailPurpleFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvPhotoDetailContinue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.viewPagerPhotoDetail;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new PhotoDetailPurpleFragmentBinding((LinearLayout) rootView, continueText, pager);
    }
    // The id is turned into its resource name, such as package:id/viewPagerPhotoDetail, to point
    // the message at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
