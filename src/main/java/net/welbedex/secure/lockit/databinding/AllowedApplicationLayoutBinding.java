/*
 * Binds one row of the allowed-applications layout: an icon, a name and a selection checkbox under
 * a GridLayout root. inflate builds the row unattached, optionally adds it to the parent and calls
 * bind; bind finds the three views in order and throws naming the first one missing.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

/**
 * A view binding class for the {@code allowed_application_layout.xml} layout.
 */
public final class AllowedApplicationLayoutBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * Typed CheckBox, so the view under app_selected must be one.
   */
  @NonNull
  public final CheckBox appSelected;

  private AllowedApplicationLayoutBinding(@NonNull GridLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull CheckBox appSelected) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appSelected = appSelected;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowedApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowedApplicationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached even when attachToParent is true; addView below attaches it, and fails on a null
    // parent.
    View root = inflater.inflate(R.layout.allowed_application_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowedApplicationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it names the missing view.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_selected;
      CheckBox appSelected = rootView.findViewById(id);
      if (appSelected == null) {
        break missingId;
      }

      // The root must be a GridLayout for this cast.
      return new AllowedApplicationLayoutBinding((GridLayout) rootView, appIcon, appName,
          appSelected);
    }
    // The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
