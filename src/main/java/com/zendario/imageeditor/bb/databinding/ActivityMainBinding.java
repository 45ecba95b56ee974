/*
 * Binds the activity_main_legacy layout, whose root is a DrawerLayout. bind finds content_main and
 * passes it to ContentMainBinding.bind, then finds drawer_menu and passes it to
 * LayoutDrawerMenuBinding.bind, then finds nav_view. The nested bindings are therefore built while
 * the outer lookups are still running. A null result from any of these three lookups ends the
 * search with a NullPointerException naming that id.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ContentMainBinding;
import com.google.android.material.navigation.NavigationView;
import com.zendario.imageeditor.bb.R;

/**
 * Binding for activity_main_legacy, the older main screen: its content has the same views as the
 * current one, and its drawer holds layout_drawer_menu.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentMainBinding contentMain;

  /**
   * This is the same object as rootView, because bind fills it by casting the root; both fields
   * refer to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutDrawerMenuBinding drawerMenu;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentMainBinding contentMain, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDrawerMenuBinding drawerMenu, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_main;
      View contentMainView = ViewBindings.findChildViewById(rootView, id);
      if (contentMainView == null) {
        break missingId;
      }
      // The content binding is built at once, so a failure inside ContentMainBinding.bind surfaces
      // before drawer_menu or nav_view are checked.
      ContentMainBinding contentMain = ContentMainBinding.bind(contentMainView);

      // This cast runs after content_main is found but before the remaining lookups. A root of
      // another type therefore throws ClassCastException at this step.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_menu;
      View drawerMenuView = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenuView == null) {
        break missingId;
      }
      LayoutDrawerMenuBinding drawerMenu = LayoutDrawerMenuBinding.bind(drawerMenuView);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, contentMain, drawerLayout,
          drawerMenu, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
