/*
 * Binds the profile_list_fabs layout, whose views are inflated straight into a caller-supplied
 * parent. The binding's root is that parent itself. bind then finds the add and import buttons by
 * id and returns them with the root, or throws NullPointerException naming the first missing id.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ProfileListFabsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton fabAdd;

  @NonNull
  public final ImageButton fabImport;

  private ProfileListFabsBinding(@NonNull View rootView, @NonNull ImageButton fabAdd,
      @NonNull ImageButton fabImport) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabImport = fabImport;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListFabsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout is attached to it, and it becomes the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they are already in place when
    // bind searches it.
    inflater.inflate(R.layout.profile_list_fabs, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileListFabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The search covers the whole parent, so each lookup returns the first view with that id
    // anywhere beneath it, even one placed there before this inflate.
    missingId: {
      id = R.id.fab_add;
      ImageButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_import;
      ImageButton fabImport = rootView.findViewById(id);
      if (fabImport == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any container holding both ids can be
      // bound.
      return new ProfileListFabsBinding(rootView, fabAdd, fabImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
