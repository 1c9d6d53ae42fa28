/*
 * Wraps the log_fragment layout, a LinearLayout holding a list and possibly a speed text view.
 * Only the list is checked, so the speed field is nullable and must be tested before use.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class LogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @Nullable
  public final TextView speed;

  private LogFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @Nullable TextView speed) {
    this.rootView = rootView;
    this.list = list;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.log_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogFragmentBinding bind(@NonNull View rootView) {
    // The list is required; the speed view is optional and may be absent in some layouts.
    int id;
    missingId: {
      // The list uses the platform ID android.R.id.list rather than one from the app's own
      // resources, so the layout must declare the list under that framework ID.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // This ID is not stored in id, so a missing speed view can never be named in the exception
      // below.
      TextView speed = rootView.findViewById(R.id.speed);

      return new LogFragmentBinding((LinearLayout) rootView, list, speed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
