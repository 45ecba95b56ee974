/*
 * Binds the content area of the main screen: back, menu and subscription image views, another
 * image, a LinearLayout and the FragmentContainerView for navigation. Only bind is provided, so it
 * works on a view tree inflated elsewhere, as ActivityMainBinding does with its content_main
 * child. There is no getRoot, so callers reach the root only through the view they passed in. bind
 * resolves each child in turn and throws on the first that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class ContentMainBinding {
    /**
     * This field is set from the cast of rootView, so the included layout must have a
     * ConstraintLayout at its top.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivSubscription;

    @NonNull
    public final FragmentContainerView navHostFragment;

    /**
     * Private, so bind is the only way to build an instance.
     */
    private ContentMainBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout contentLayout,
                               @NonNull ImageView imageView2, @NonNull ImageView ivBack,
                               @NonNull ImageView ivMenu, @NonNull ImageView ivSubscription,
                               @NonNull FragmentContainerView navHostFragment) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageView2 = imageView2;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.ivSubscription = ivSubscription;
        this.navHostFragment = navHostFragment;
    }

    /**
     * Lookups follow field order. If, say, iv_menu is absent, the subscription icon and the
     * fragment container are never searched.
     */
    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // ActivityChatAiBinding also uses the id iv_back. Each lookup searches only under the
            // rootView it is given, so each binding resolves the copy in its own tree.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ivSubscription;
            ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
            if (ivSubscription == null) {
                break missingId;
            }

            // navHostFragment is found under nav_host_fragment_content_main. Because it is typed
            // as FragmentContainerView, an element of another class there fails with
            // ClassCastException at this assignment.
            id = R.id.nav_host_fragment_content_main;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // The cast requires the included layout's root to be a ConstraintLayout.
            return new ContentMainBinding((ConstraintLayout) rootView, contentLayout, imageView2, ivBack,
                    ivMenu, ivSubscription, navHostFragment);
        }
        // The error reaches callers of ActivityMainBinding.bind unchanged, naming the inner id
        // rather than content_main.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
