/*
 * Inflates a layout whose root is a LinearLayout and exposes a RecyclerView and a nested
 * LinearLayout from it as final fields. Callers either use an inflate overload or call bind on a
 * view that is already inflated. bind checks the RecyclerView before the container, so when both
 * are absent the error names the RecyclerView id.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class AllowedVpnAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appRecyclerView;

  @NonNull
  public final LinearLayout loadingContainer;

  private AllowedVpnAppsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appRecyclerView, @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.appRecyclerView = appRecyclerView;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowedVpnAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowedVpnAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // requires; addView then attaches it separately.
    View root = inflater.inflate(R.layout.allowed_vpn_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowedVpnAppsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.app_recycler_view;
      RecyclerView appRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (appRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = (LinearLayout) rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      // Both lookups succeeded by this point; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new AllowedVpnAppsBinding((LinearLayout) rootView, appRecyclerView, loadingContainer);
    }
    // getResourceName turns the stored numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
