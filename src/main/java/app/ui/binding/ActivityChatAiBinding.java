/*
 * Holds typed references to every view the chat screen needs: the message list, the input field,
 * the send button, the toolbar icons and two FrameLayout overlays. Both inflate overloads end in
 * bind. bind looks up each child in a fixed order and either returns a fully populated instance or
 * throws, so no instance ever has a null field. Views are exposed as public final fields that a
 * holder reads directly, while the root stays private behind getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendario.imageeditor.bb.R;

/**
 * ViewBinding class for ActivityChatAi
 */
public final class ActivityChatAiBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a layout whose top element is another type
   * fails with ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout chatMessageLoading;

  @NonNull
  public final EditText etUserMessage;

  @NonNull
  public final FrameLayout flFreeMessageWrapper;

  @NonNull
  public final TextView freeMessageTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSubscription;

  @NonNull
  public final LinearLayout llChatToolbar;

  @NonNull
  public final LinearLayout llSendButtonWrapper;

  @NonNull
  public final RecyclerView rvMessageList;

  @NonNull
  public final ImageView sendButton;

  /**
   * The constructor is private, so instances come only from inflate or bind, and those call it
   * only after every argument has passed its null check.
   */
  private ActivityChatAiBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout chatMessageLoading, @NonNull EditText etUserMessage,
      @NonNull FrameLayout flFreeMessageWrapper, @NonNull TextView freeMessageTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivSubscription,
      @NonNull LinearLayout llChatToolbar, @NonNull LinearLayout llSendButtonWrapper,
      @NonNull RecyclerView rvMessageList, @NonNull ImageView sendButton) {
    this.root = root;
    this.chatMessageLoading = chatMessageLoading;
    this.etUserMessage = etUserMessage;
    this.flFreeMessageWrapper = flFreeMessageWrapper;
    this.freeMessageTv = freeMessageTv;
    this.ivBack = ivBack;
    this.ivSubscription = ivSubscription;
    this.llChatToolbar = llChatToolbar;
    this.llSendButtonWrapper = llSendButtonWrapper;
    this.rvMessageList = rvMessageList;
    this.sendButton = sendButton;
  }

  /**
   * This is the same view that bind received; every field of this binding lies inside its tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent only supplies layout params here, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_chat_ai, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first absent view. For example, if
   * etUserMessage is missing, the eight later views are never searched and the error names
   * etUserMessage's id.
   */
  @NonNull
  public static ActivityChatAiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this labeled block and skips the constructor, falling to the error path.
    // Finishing the block normally is impossible because it ends in return.
    missingId: {
      id = R.id.chatMessageLoading;
      FrameLayout chatMessageLoading = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLoading == null) {
        break missingId;
      }

      id = R.id.etUserMessage;
      EditText etUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (etUserMessage == null) {
        break missingId;
      }

      id = R.id.flFreeMessageWrapper;
      FrameLayout flFreeMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flFreeMessageWrapper == null) {
        break missingId;
      }

      id = R.id.freeMessageTv;
      TextView freeMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (freeMessageTv == null) {
        break missingId;
      }

      // The field ivBack is filled from the id iv_back, so the layout id and the field name are
      // spelled differently.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSubscription;
      ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.llChatToolbar;
      LinearLayout llChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llChatToolbar == null) {
        break missingId;
      }

      id = R.id.llSendButtonWrapper;
      LinearLayout llSendButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llSendButtonWrapper == null) {
        break missingId;
      }

      id = R.id.rvMessageList;
      RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ActivityChatAiBinding((ConstraintLayout) rootView, chatMessageLoading, etUserMessage,
          flFreeMessageWrapper, freeMessageTv, ivBack, ivSubscription, llChatToolbar,
          llSendButtonWrapper, rvMessageList, sendButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id matches no resource, it throws a not-found exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that catches by type sees it as that,
    // not as a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
