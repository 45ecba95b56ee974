/*
 * Binds the main screen, whose root is a DrawerLayout holding a navigation view and two included
 * layouts. Each include is wrapped in its own binding. bind finds the content_main and drawer_menu
 * children and passes them to ContentMainBinding.bind and DrawerMenuBinding.bind. A view missing
 * inside an include is therefore reported by that nested bind, not here. inflate delegates to
 * bind, which returns only once every piece is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;
import com.google.android.material.navigation.NavigationView;

/**
 * ViewBinding class for ActivityMain
 */
public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final ContentMainBinding contentMain;

  /**
   * This is the same object as root, exposed a second time under the drawer's own name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerMenuBinding drawerMenu;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout root, @NonNull ContentMainBinding contentMain,
      @NonNull DrawerLayout drawerLayout, @NonNull DrawerMenuBinding drawerMenu,
      @NonNull NavigationView navView) {
    this.root = root;
    this.contentMain = contentMain;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content_main;
      // The included layout's root is looked up as a plain View, because its own binding does the
      // typed lookups inside it.
      View contentMainView = ViewBindings.findChildViewById(rootView, id);
      if (contentMainView == null) {
        break missingId;
      }
      // If the include lacks one of its views, the nested bind throws its own
      // NullPointerException, and that exception passes through here unchanged.
      ContentMainBinding contentMain = ContentMainBinding.bind(contentMainView);

      // The drawer is the root view itself, so no lookup or null check is needed. A root of
      // another type fails this cast with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_menu;
      View drawerMenuView = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenuView == null) {
        break missingId;
      }
      // Wrapped the same way as content_main above; failures inside it also surface from the
      // nested bind.
      DrawerMenuBinding drawerMenu = DrawerMenuBinding.bind(drawerMenuView);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, contentMain, drawerLayout, drawerMenu,
          navView);
    }
    // Only the three lookups made in this method can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
