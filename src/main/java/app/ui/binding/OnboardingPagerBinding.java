/*
 * Binds an onboarding layout whose root is a LinearLayout. It holds a ViewPager2, a next text
 * view, a FrameLayout held as nextButtonProgressBar, and a FrameLayout held as topButtonsLayout.
 * Only bind and getRoot are provided, so the caller must obtain the view tree elsewhere and pass
 * it in. bind resolves the four children in a fixed order and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendario.imageeditor.bb.R;

/**
 * ViewBinding class for a layout holding the onboarding view pager
 */
public final class OnboardingPagerBinding {
    /**
     * Set from the cast of rootView in bind, so the layout passed in must have a LinearLayout at
     * its top.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final FrameLayout nextButtonProgressBar;

    @NonNull
    public final ViewPager2 onboardingViewPager;

    @NonNull
    public final FrameLayout topButtonsLayout;

    /**
     * Private, so instances exist only after bind has found all four views.
     */
    private OnboardingPagerBinding(@NonNull LinearLayout root, @NonNull TextView nextButton,
                                   @NonNull FrameLayout nextButtonProgressBar, @NonNull ViewPager2 onboardingViewPager,
                                   @NonNull FrameLayout topButtonsLayout) {
        this.root = root;
        this.nextButton = nextButton;
        this.nextButtonProgressBar = nextButtonProgressBar;
        this.onboardingViewPager = onboardingViewPager;
        this.topButtonsLayout = topButtonsLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No inflate overload exists here, so the view passed in must already contain all four ids.
     * The first id that cannot be found ends the method with an exception.
     */
    @NonNull
    public static OnboardingPagerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.nextButtonProgressBar;
            FrameLayout nextButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (nextButtonProgressBar == null) {
                break missingId;
            }

            // The pager is found under onboarding_view_pager, spelled differently from the field
            // name.
            id = R.id.onboarding_view_pager;
            ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
            if (onboardingViewPager == null) {
                break missingId;
            }

            id = R.id.topButtonsLayout;
            FrameLayout topButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topButtonsLayout == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all
            // lookups have succeeded.
            return new OnboardingPagerBinding((LinearLayout) rootView, nextButton, nextButtonProgressBar,
                    onboardingViewPager, topButtonsLayout);
        }
        // The id reported is the one whose lookup returned null, because each break happens right
        // after that id was set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
