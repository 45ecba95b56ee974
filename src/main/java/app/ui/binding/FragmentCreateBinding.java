/*
 * Binds the create screen: a prompt input, a generate control, edit-photo and photo-variation
 * image views, a card, an inspirations list, six numbered text views and two plain views. inflate
 * builds the layout and passes it to bind. bind checks all fourteen children one after another and
 * only then calls the constructor, so a binding never holds a null field. A failed lookup ends the
 * search at that child and throws, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.zendario.imageeditor.bb.R;

/**
 * ViewBinding class for FragmentCreate
 */
public final class FragmentCreateBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView btnEditPhoto;

    /**
     * btnGenerate is a TextView, not a Button, so the layout element under btn_generate must be a
     * TextView or subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnGenerate;

    @NonNull
    public final ImageView btnPhotoVariations;

    @NonNull
    public final CardView cardView;

    /**
     * An EditText is also a TextView, but its declared type here lets callers read the typed
     * prompt as editable text without a cast.
     */
    @NonNull
    public final EditText edPrompt;

    @NonNull
    public final RecyclerView rvInspirations;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    /**
     * Typed as plain View, so only View methods are available without a cast, and the layout
     * element may be of any class.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    /**
     * The fifteen parameters follow the order of the lookups in bind, root first. Several share a
     * type, such as the six TextView parameters textView3 to textView8. A reordering among those
     * compiles fine but attaches views to the wrong fields.
     */
    private FragmentCreateBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnEditPhoto,
                                  @NonNull TextView btnGenerate, @NonNull ImageView btnPhotoVariations,
                                  @NonNull CardView cardView, @NonNull EditText edPrompt,
                                  @NonNull RecyclerView rvInspirations, @NonNull TextView textView3,
                                  @NonNull TextView textView4, @NonNull TextView textView5,
                                  @NonNull TextView textView6, @NonNull TextView textView7,
                                  @NonNull TextView textView8, @NonNull View view, @NonNull View view2) {
        this.root = root;
        this.btnEditPhoto = btnEditPhoto;
        this.btnGenerate = btnGenerate;
        this.btnPhotoVariations = btnPhotoVariations;
        this.cardView = cardView;
        this.edPrompt = edPrompt;
        this.rvInspirations = rvInspirations;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.view = view;
        this.view2 = view2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The only inflate form here. Passing true with a null parent fails, because addView is then
     * called on null.
     */
    @NonNull
    public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the attach decision rests on attachToParent alone; with a
        // parent it still gains that parent's layout params.
        View root = inflater.inflate(R.layout.fragment_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // All fourteen lookups must succeed before the block reaches return. If, for example,
        // rv_inspirations is absent, the eight lookups after it never run.
        missingId: {
            id = R.id.btn_edit_photo;
            ImageView btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnEditPhoto == null) {
                break missingId;
            }

            // A btn_generate element that is not a TextView makes this line throw
            // ClassCastException instead of failing the null check.
            id = R.id.btn_generate;
            TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerate == null) {
                break missingId;
            }

            id = R.id.btn_photo_variations;
            ImageView btnPhotoVariations = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoVariations == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The field edPrompt comes from the id ed_prompt; field and id differ in spelling.
            id = R.id.ed_prompt;
            EditText edPrompt = ViewBindings.findChildViewById(rootView, id);
            if (edPrompt == null) {
                break missingId;
            }

            id = R.id.rv_inspirations;
            RecyclerView rvInspirations = ViewBindings.findChildViewById(rootView, id);
            if (rvInspirations == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            // With type View, any element under this id is accepted, so this check catches only an
            // absent id, never a wrong type.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException. The
            // argument order here must match the constructor exactly.
            return new FragmentCreateBinding((ConstraintLayout) rootView, btnEditPhoto, btnGenerate,
                    btnPhotoVariations, cardView, edPrompt, rvInspirations, textView3, textView4,
                    textView5, textView6, textView7, textView8, view, view2);
        }
        // getResourceName gives the id's full name for the message, and throws its own not-found
        // exception if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The throw happens only after a break from the block above, which means one lookup found
        // no view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
