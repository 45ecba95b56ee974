/*
 * Binds the chat tutorial dialog: a ViewPager2 for the pages, a dots indicator, a close icon, and
 * two text views for moving next and for the get-pro choice. inflate creates the layout and passes
 * the tree to bind. bind resolves the five children in a fixed order and builds the instance only
 * when all are present. The pages have their own layout, bound by
 * FragmentChatTutorialPagerBinding. Nothing here links the pager to the indicator; the holder of
 * the binding does that.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zendario.imageeditor.bb.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * ViewBinding class for FragmentChatTutorialDialog
 */
public final class FragmentChatTutorialDialogBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * findChildViewById returns through a generic type, so an element that is not a DotsIndicator
     * throws ClassCastException at the assignment in bind rather than failing the null check.
     */
    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final TextView tvChatTutorialGetPro;

    @NonNull
    public final TextView tvChatTutorialNext;

    @NonNull
    public final ViewPager2 vpChatTutorial;

    /**
     * Parameter order matches the lookup order in bind. The two TextView parameters are adjacent,
     * so swapping them would still compile but bind the wrong views.
     */
    private FragmentChatTutorialDialogBinding(@NonNull ConstraintLayout root,
                                              @NonNull DotsIndicator dotsIndicator, @NonNull ImageView ivCloseDialog,
                                              @NonNull TextView tvChatTutorialGetPro, @NonNull TextView tvChatTutorialNext,
                                              @NonNull ViewPager2 vpChatTutorial) {
        this.root = root;
        this.dotsIndicator = dotsIndicator;
        this.ivCloseDialog = ivCloseDialog;
        this.tvChatTutorialGetPro = tvChatTutorialGetPro;
        this.tvChatTutorialNext = tvChatTutorialNext;
        this.vpChatTutorial = vpChatTutorial;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument form exists. A true attach flag needs a non-null parent, because
     * addView is called on it.
     */
    @NonNull
    public static FragmentChatTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching, when asked for, is done by the next step.
        View root = inflater.inflate(R.layout.fragment_chat_tutorial_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatTutorialDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The first failing check breaks out of this block, so the views after it are never
        // searched.
        missingId: {
            // The id is dots_indicator in snake case while the field is dotsIndicator, so the two
            // names are not interchangeable.
            id = R.id.dots_indicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.ivCloseDialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.tvChatTutorialGetPro;
            TextView tvChatTutorialGetPro = ViewBindings.findChildViewById(rootView, id);
            if (tvChatTutorialGetPro == null) {
                break missingId;
            }

            id = R.id.tvChatTutorialNext;
            TextView tvChatTutorialNext = ViewBindings.findChildViewById(rootView, id);
            if (tvChatTutorialNext == null) {
                break missingId;
            }

            id = R.id.vpChatTutorial;
            ViewPager2 vpChatTutorial = ViewBindings.findChildViewById(rootView, id);
            if (vpChatTutorial == null) {
                break missingId;
            }

            // The dialog root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentChatTutorialDialogBinding((ConstraintLayout) rootView, dotsIndicator,
                    ivCloseDialog, tvChatTutorialGetPro, tvChatTutorialNext, vpChatTutorial);
        }
        // If the id belongs to no resource, getResourceName throws its own not-found exception
        // instead of this one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
