/*
 * Binds a dialog layout whose root is a FrameLayout. The layout holds camera and gallery choices
 * as text views, a close icon and two more text views. The single inflate overload always takes an
 * explicit parent and attach flag, then hands the tree to bind. bind resolves every child or
 * throws, naming the first absent id. The holder reads views through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

/**
 * ViewBinding class for FragmentAddImageDialog
 */
public final class FragmentAddImageDialogBinding {
    /**
     * Kept private and reached through getRoot; bind casts the given view to FrameLayout to fill
     * it.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView btnCamera;

    @NonNull
    public final TextView btnGallery;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView2;

    private FragmentAddImageDialogBinding(@NonNull FrameLayout root, @NonNull TextView btnCamera,
                                          @NonNull TextView btnGallery, @NonNull ImageView ivClose, @NonNull TextView textView12,
                                          @NonNull TextView textView2) {
        this.root = root;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.ivClose = ivClose;
        this.textView12 = textView12;
        this.textView2 = textView2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument form exists here. Callers with no container pass null and false,
     * because true with a null parent makes addView throw NullPointerException.
     */
    @NonNull
    public static FragmentAddImageDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached; the parent only supplies layout params, and attaching
        // happens only if requested.
        View root = inflater.inflate(R.layout.fragment_add_image_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddImageDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Leaving this labeled block early skips the constructor and falls to the throw below.
        // Reaching its end is impossible because it ends in return.
        missingId: {
            // The camera and gallery entries are typed as TextView, so an element of another class
            // there makes this assignment throw ClassCastException before the null check runs.
            id = R.id.btn_camera;
            TextView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btn_gallery;
            TextView btnGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // textView12 and textView2 carry their layout ids as field names, so renaming either
            // id in the layout means renaming the field too.
            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws.
            return new FragmentAddImageDialogBinding((FrameLayout) rootView, btnCamera, btnGallery, ivClose,
                    textView12, textView2);
        }
        // The resource name turns the numeric id into a readable package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
