/*
 * Binds one page of the chat tutorial: a MaterialCardView background, a character image, and title
 * and message text views. inflate creates the layout and hands it to bind. bind looks up the four
 * children in order and either returns an instance holding them all or throws, naming the first
 * one absent. Every inflate call creates a new view tree, so each binding's fields point into its
 * own tree only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendario.imageeditor.bb.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentChatTutorialPagerBinding {
    /**
     * Filled by casting the view given to bind, so the page layout must have a ConstraintLayout at
     * its top.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as MaterialCardView, so an element of any other class under cvDialogBg fails with
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final MaterialCardView cvDialogBg;

    @NonNull
    public final ImageView ivChatTutorialCharacter;

    @NonNull
    public final TextView tvChatTutMessage;

    @NonNull
    public final TextView tvChatTutTitle;

    /**
     * Private; bind calls it only after all four lookups have succeeded.
     */
    private FragmentChatTutorialPagerBinding(@NonNull ConstraintLayout root,
                                             @NonNull MaterialCardView cvDialogBg, @NonNull ImageView ivChatTutorialCharacter,
                                             @NonNull TextView tvChatTutMessage, @NonNull TextView tvChatTutTitle) {
        this.root = root;
        this.cvDialogBg = cvDialogBg;
        this.ivChatTutorialCharacter = ivChatTutorialCharacter;
        this.tvChatTutMessage = tvChatTutMessage;
        this.tvChatTutTitle = tvChatTutTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Pass null and false when there is no container. A true flag makes addView run on the parent,
     * which then must not be null.
     */
    @NonNull
    public static FragmentChatTutorialPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_chat_tutorial_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatTutorialPagerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A break here skips the constructor and leads straight to the error path below.
        missingId: {
            id = R.id.cvDialogBg;
            MaterialCardView cvDialogBg = ViewBindings.findChildViewById(rootView, id);
            if (cvDialogBg == null) {
                break missingId;
            }

            id = R.id.ivChatTutorialCharacter;
            ImageView ivChatTutorialCharacter = ViewBindings.findChildViewById(rootView, id);
            if (ivChatTutorialCharacter == null) {
                break missingId;
            }

            id = R.id.tvChatTutMessage;
            TextView tvChatTutMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvChatTutMessage == null) {
                break missingId;
            }

            id = R.id.tvChatTutTitle;
            TextView tvChatTutTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChatTutTitle == null) {
                break missingId;
            }

            // Argument order matches the constructor. The two TextView arguments could be swapped
            // without a compile error, which would exchange title and message.
            return new FragmentChatTutorialPagerBinding((ConstraintLayout) rootView, cvDialogBg,
                    ivChatTutorialCharacter, tvChatTutMessage, tvChatTutTitle);
        }
        // The message names the first view that was not found, in its full package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
