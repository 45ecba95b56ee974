/*
 * Holds typed references to the views of the sp_result_fragment_new layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up all twenty-five required child views by id and builds the instance only when
 * every one is found. Otherwise it throws a NullPointerException naming the first id it could not
 * find. Apart from these final view references the instance keeps no state.
 */
package org.greenrobot.selfportrait.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.selfportrait.R;
import org.greenrobot.selfportrait.widget.RoundedView;

public final class SpResultFragmentNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLL;

  @NonNull
  public final ImageView ivPhotoFour1;

  @NonNull
  public final ImageView ivPhotoFour2;

  @NonNull
  public final ImageView ivPhotoFour3;

  @NonNull
  public final ImageView ivPhotoFour4;

  @NonNull
  public final ImageView ivPhotoOne;

  @NonNull
  public final ImageView ivPhotoTwo1;

  @NonNull
  public final ImageView ivPhotoTwo2;

  @NonNull
  public final ImageView ivShareFacebook;

  @NonNull
  public final ImageView ivShareInstagram;

  @NonNull
  public final ImageView ivShareWhatsapp;

  @NonNull
  public final FrameLayout photoFourContainer;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final RoundedView photoOneContainer;

  @NonNull
  public final TabLayout photoTabLayout;

  @NonNull
  public final FrameLayout photoTwoContainer;

  @NonNull
  public final LinearLayoutCompat shareLL;

  @NonNull
  public final LinearLayoutCompat topLL;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPhoto;

  /**
   * Typed as ImageView, not TextView, so the view with id tvShare must be an ImageView for bind to
   * succeed.
   */
  @NonNull
  public final ImageView tvShare;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final VideoView videoPlayView;

  @NonNull
  public final ProgressBar videoProgress;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every view.
   */
  private SpResultFragmentNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLL, @NonNull ImageView ivPhotoFour1,
      @NonNull ImageView ivPhotoFour2, @NonNull ImageView ivPhotoFour3,
      @NonNull ImageView ivPhotoFour4, @NonNull ImageView ivPhotoOne,
      @NonNull ImageView ivPhotoTwo1, @NonNull ImageView ivPhotoTwo2,
      @NonNull ImageView ivShareFacebook, @NonNull ImageView ivShareInstagram,
      @NonNull ImageView ivShareWhatsapp, @NonNull FrameLayout photoFourContainer,
      @NonNull FrameLayout photoFrame, @NonNull RoundedView photoOneContainer,
      @NonNull TabLayout photoTabLayout, @NonNull FrameLayout photoTwoContainer,
      @NonNull LinearLayoutCompat shareLL, @NonNull LinearLayoutCompat topLL,
      @NonNull TextView tvDownload, @NonNull TextView tvPhoto, @NonNull ImageView tvShare,
      @NonNull TextView tvVideo, @NonNull FrameLayout videoFrame, @NonNull VideoView videoPlayView,
      @NonNull ProgressBar videoProgress) {
    this.rootView = rootView;
    this.bottomLL = bottomLL;
    this.ivPhotoFour1 = ivPhotoFour1;
    this.ivPhotoFour2 = ivPhotoFour2;
    this.ivPhotoFour3 = ivPhotoFour3;
    this.ivPhotoFour4 = ivPhotoFour4;
    this.ivPhotoOne = ivPhotoOne;
    this.ivPhotoTwo1 = ivPhotoTwo1;
    this.ivPhotoTwo2 = ivPhotoTwo2;
    this.ivShareFacebook = ivShareFacebook;
    this.ivShareInstagram = ivShareInstagram;
    this.ivShareWhatsapp = ivShareWhatsapp;
    this.photoFourContainer = photoFourContainer;
    this.photoFrame = photoFrame;
    this.photoOneContainer = photoOneContainer;
    this.photoTabLayout = photoTabLayout;
    this.photoTwoContainer = photoTwoContainer;
    this.shareLL = shareLL;
    this.topLL = topLL;
    this.tvDownload = tvDownload;
    this.tvPhoto = tvPhoto;
    this.tvShare = tvShare;
    this.tvVideo = tvVideo;
    this.videoFrame = videoFrame;
    this.videoPlayView = videoPlayView;
    this.videoProgress = videoProgress;
  }

  /**
   * Returns the same view that was handed to bind, typed as the layout's ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static SpResultFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpResultFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params. Attaching, when asked for, happens through addView just below.
    View root = inflater.inflate(R.layout.sp_result_fragment_new, parent, false);
    // When attachToParent is true the caller must pass a parent, and the root is added after that
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not resolve the children; bind does that for the new root.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout. It looks the ids up under rootView in field
   * order, and the first lookup that returns null ends the search.
   */
  @NonNull
  public static SpResultFragmentNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that failed. For
      // example, if ivPhotoOne is absent, id equals R.id.ivPhotoOne when control reaches the
      // throw.
      id = R.id.bottomLL;
      LinearLayoutCompat bottomLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomLL == null) {
        break missingId;
      }

      // The resource id keeps its underscore while the field drops it, so R.id.ivPhotoFour_1 fills
      // ivPhotoFour1.
      id = R.id.ivPhotoFour_1;
      ImageView ivPhotoFour1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFour1 == null) {
        break missingId;
      }

      id = R.id.ivPhotoFour_2;
      ImageView ivPhotoFour2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFour2 == null) {
        break missingId;
      }

      id = R.id.ivPhotoFour_3;
      ImageView ivPhotoFour3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFour3 == null) {
        break missingId;
      }

      id = R.id.ivPhotoFour_4;
      ImageView ivPhotoFour4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFour4 == null) {
        break missingId;
      }

      id = R.id.ivPhotoOne;
      ImageView ivPhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoOne == null) {
        break missingId;
      }

      id = R.id.ivPhotoTwo_1;
      ImageView ivPhotoTwo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoTwo1 == null) {
        break missingId;
      }

      id = R.id.ivPhotoTwo_2;
      ImageView ivPhotoTwo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoTwo2 == null) {
        break missingId;
      }

      id = R.id.ivShareFacebook;
      ImageView ivShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivShareFacebook == null) {
        break missingId;
      }

      id = R.id.ivShareInstagram;
      ImageView ivShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivShareInstagram == null) {
        break missingId;
      }

      id = R.id.ivShareWhatsapp;
      ImageView ivShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.photoFourContainer;
      FrameLayout photoFourContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoFourContainer == null) {
        break missingId;
      }

      id = R.id.photoFrame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.photoOneContainer;
      // The generic lookup takes its return type from the assignment target. A view with this id
      // that is not a RoundedView fails with ClassCastException rather than returning null.
      RoundedView photoOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoOneContainer == null) {
        break missingId;
      }

      id = R.id.photoTabLayout;
      TabLayout photoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoTabLayout == null) {
        break missingId;
      }

      id = R.id.photoTwoContainer;
      FrameLayout photoTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoTwoContainer == null) {
        break missingId;
      }

      id = R.id.shareLL;
      LinearLayoutCompat shareLL = ViewBindings.findChildViewById(rootView, id);
      if (shareLL == null) {
        break missingId;
      }

      id = R.id.topLL;
      LinearLayoutCompat topLL = ViewBindings.findChildViewById(rootView, id);
      if (topLL == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvShare;
      // Looked up as ImageView to match the field type. A TextView with this id would throw
      // ClassCastException here.
      ImageView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      VideoView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Last lookup; failing here still skips construction, so no partly filled binding is ever
      // created.
      id = R.id.videoProgress;
      ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeeded. If rootView is not a
      // ConstraintLayout, the cast throws ClassCastException here instead of returning.
      return new SpResultFragmentNewBinding((ConstraintLayout) rootView, bottomLL, ivPhotoFour1,
          ivPhotoFour2, ivPhotoFour3, ivPhotoFour4, ivPhotoOne, ivPhotoTwo1, ivPhotoTwo2,
          ivShareFacebook, ivShareInstagram, ivShareWhatsapp, photoFourContainer, photoFrame,
          photoOneContainer, photoTabLayout, photoTwoContainer, shareLL, topLL, tvDownload, tvPhoto,
          tvShare, tvVideo, videoFrame, videoPlayView, videoProgress);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so every caller gets either a complete binding
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
