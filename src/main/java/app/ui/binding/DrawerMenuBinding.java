/*
 * Wraps views that are already inflated: bind is the only way to get an instance, because the
 * constructor is private. bind searches below a LinearLayout root for six required views, in the
 * order the fields are declared. It builds the binding only when every lookup succeeds. The first
 * lookup that returns null ends the search, and a NullPointerException names that view, so later
 * views are never looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

/**
 * Binding for drawer_menu, the drawer items below the navigation menu. ActivityMainBinding calls
 * bind on the view found under drawer_menu.
 */
public final class DrawerMenuBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only switch among the items: four of the others are TextViews and the last is a
   * LinearLayout container.
   */
  @NonNull
  public final SwitchCompat btnMenuNotification;

  @NonNull
  public final TextView btnMenuPremium;

  @NonNull
  public final TextView btnMenuPrivacy;

  @NonNull
  public final TextView btnMenuRate;

  @NonNull
  public final TextView btnTestPremiumInDebug;

  @NonNull
  public final LinearLayout llBtnMenuLicence;

  private DrawerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat btnMenuNotification, @NonNull TextView btnMenuPremium,
      @NonNull TextView btnMenuPrivacy, @NonNull TextView btnMenuRate,
      @NonNull TextView btnTestPremiumInDebug, @NonNull LinearLayout llBtnMenuLicence) {
    this.rootView = rootView;
    this.btnMenuNotification = btnMenuNotification;
    this.btnMenuPremium = btnMenuPremium;
    this.btnMenuPrivacy = btnMenuPrivacy;
    this.btnMenuRate = btnMenuRate;
    this.btnTestPremiumInDebug = btnTestPremiumInDebug;
    this.llBtnMenuLicence = llBtnMenuLicence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // With btnMenuPremium and btnMenuRate both absent, the block is left at btnMenuPremium, so
      // only that name reaches the exception.
      id = R.id.btnMenuNotification;
      SwitchCompat btnMenuNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuNotification == null) {
        break missingId;
      }

      id = R.id.btnMenuPremium;
      TextView btnMenuPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPremium == null) {
        break missingId;
      }

      id = R.id.btnMenuPrivacy;
      TextView btnMenuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPrivacy == null) {
        break missingId;
      }

      id = R.id.btnMenuRate;
      TextView btnMenuRate = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuRate == null) {
        break missingId;
      }

      id = R.id.btnTestPremiumInDebug;
      TextView btnTestPremiumInDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnTestPremiumInDebug == null) {
        break missingId;
      }

      id = R.id.llBtnMenuLicence;
      LinearLayout llBtnMenuLicence = ViewBindings.findChildViewById(rootView, id);
      if (llBtnMenuLicence == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a root that holds every view but is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      return new DrawerMenuBinding((LinearLayout) rootView, btnMenuNotification, btnMenuPremium,
          btnMenuPrivacy, btnMenuRate, btnTestPremiumInDebug, llBtnMenuLicence);
    }
    // getResourceName gives the full name in package:id/entry form, so the message names the exact
    // id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
