/*
 * Gives typed access to the views of the fragment_edit layout, including a BrushImageView, a
 * TouchImageView, an EditText, a RecyclerView and a LockableScrollView. inflate creates the tree
 * and hands its root to bind. bind looks up thirteen child views by id, one after another, and
 * returns a holder only when all of them are found. The lookups run in the order written, so when
 * several views are absent, the first one in that order is the one named in the exception. Every
 * field is final and set once, so a caller can keep the holder for as long as the view tree lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;
import com.zendario.imageeditor.bb.view.BrushImageView;
import com.zendario.imageeditor.bb.view.LockableScrollView;
import com.zendario.imageeditor.bb.view.TouchImageView;

public final class EditFragmentBinding {
  private final LinearLayout rootView;

  public final BrushImageView brushView;

  public final TextView generateButton;

  public final FrameLayout generateOverlay;

  public final ImageView resetButton;

  public final CardView promptCard;

  public final CardView resultCard;

  public final TouchImageView drawingImage;

  public final EditText promptInput;

  public final ProgressBar progressBar;

  public final RecyclerView inspirationList;

  public final LockableScrollView scrollView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Private, so the only way to build a holder is through bind, after every view has been found.
   */
  private EditFragmentBinding(@NonNull LinearLayout rootView, @NonNull BrushImageView brushView,
      @NonNull TextView generateButton, @NonNull FrameLayout generateOverlay,
      @NonNull ImageView resetButton, @NonNull CardView promptCard, @NonNull CardView resultCard,
      @NonNull TouchImageView drawingImage, @NonNull EditText promptInput,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView inspirationList,
      @NonNull LockableScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.brushView = brushView;
    this.generateButton = generateButton;
    this.generateOverlay = generateOverlay;
    this.resetButton = resetButton;
    this.promptCard = promptCard;
    this.resultCard = resultCard;
    this.drawingImage = drawingImage;
    this.promptInput = promptInput;
    this.progressBar = progressBar;
    this.inspirationList = inspirationList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Attaching happens separately
    // below, so bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block and leaves its id in id; the code after the block
    // turns that id into the error message.
    missingId: {
      id = R.id.brushContainingView;
      // findChildViewById is generic, so the declared variable type decides the cast. A view of an
      // unrelated class under this id throws ClassCastException instead of returning null.
      BrushImageView brushContainingView = ViewBindings.findChildViewById(rootView, id);
      if (brushContainingView == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btn_generate_overlay;
      FrameLayout btnGenerateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateOverlay == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cardView;
      // There are two CardViews here: cardView is stored as promptCard and cardView2 as
      // resultCard. Swapping them in the constructor call would still compile.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.drawingImageView;
      TouchImageView drawingImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawingImageView == null) {
        break missingId;
      }

      id = R.id.ed_prompt;
      EditText edPrompt = ViewBindings.findChildViewById(rootView, id);
      if (edPrompt == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_inspirations;
      RecyclerView rvInspirations = ViewBindings.findChildViewById(rootView, id);
      if (rvInspirations == null) {
        break missingId;
      }

      // The scroll view in the layout must carry this id, and the view found must be a
      // LockableScrollView or the cast fails.
      id = R.id.scrollView;
      LockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws. The arguments are positional and
      // several share a type, so their order must follow the constructor exactly. textView13
      // becomes titleText and textView14 becomes subtitleText.
      return new EditFragmentBinding((LinearLayout) rootView, brushContainingView, btnGenerate,
          btnGenerateOverlay, btnReset, cardView, cardView2, drawingImageView, edPrompt,
          progressBar, rvInspirations, scrollView, textView13, textView14);
    }
    // Only a break reaches this point. id then holds the first lookup that failed, and that id is
    // reported in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
