/*
 * Binds the vpn_profile_list layout, a FrameLayout holding a ListView, an empty-state LinearLayout
 * and two hint text views. bind looks up app ids and platform ids alike and throws on the first
 * one missing. The inflate overloads only create the tree and hand it to bind.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class VpnProfileListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addNewVpnHint;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView importVpnHint;

  @NonNull
  public final ListView list;

  private VpnProfileListBinding(@NonNull FrameLayout rootView, @NonNull TextView addNewVpnHint,
      @NonNull LinearLayout empty, @NonNull TextView importVpnHint, @NonNull ListView list) {
    this.rootView = rootView;
    this.addNewVpnHint = addNewVpnHint;
    this.empty = empty;
    this.importVpnHint = importVpnHint;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a new tree, so bindings from separate inflate calls never share views.
    View root = inflater.inflate(R.layout.vpn_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnProfileListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_new_vpn_hint;
      TextView addNewVpnHint = (TextView) rootView.findViewById(id);
      if (addNewVpnHint == null) {
        break missingId;
      }

      // empty and list use android.R ids rather than app ids, so the layout must declare those
      // platform ids. A missing one is reported as android:id/empty or android:id/list.
      id = android.R.id.empty;
      LinearLayout empty = (LinearLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.import_vpn_hint;
      TextView importVpnHint = (TextView) rootView.findViewById(id);
      if (importVpnHint == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = (ListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException from this
      // cast.
      return new VpnProfileListBinding((FrameLayout) rootView, addNewVpnHint, empty, importVpnHint,
          list);
    }
    // When add_new_vpn_hint is absent, id still holds R.id.add_new_vpn_hint, so the message ends
    // in id/add_new_vpn_hint, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
