/*
 * Binds the openssl_speed layout, whose root is a LinearLayout, to a text field, a list and a
 * button. inflate builds the views and passes them to bind. bind finds the three children by id
 * and returns them with the root, or throws NullPointerException naming the first id it could not
 * find.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class OpensslSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ciphername;

  @NonNull
  public final ListView results;

  @NonNull
  public final Button testSpecific;

  /**
   * Private, so instances come only from bind, which guarantees all three children were found.
   */
  private OpensslSpeedBinding(@NonNull LinearLayout rootView, @NonNull EditText ciphername,
      @NonNull ListView results, @NonNull Button testSpecific) {
    this.rootView = rootView;
    this.ciphername = ciphername;
    this.results = results;
    this.testSpecific = testSpecific;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpensslSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpensslSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent, if any, only supplies layout parameters; the view is added to it below, and only
    // when attachToRoot is true.
    View root = inflater.inflate(R.layout.openssl_speed, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpensslSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run ciphername, results, testSpecific. Because id is overwritten before each lookup,
    // a break always leaves the id that failed; for example, a layout lacking results reports
    // R.id.results.
    missingId: {
      id = R.id.ciphername;
      EditText ciphername = rootView.findViewById(id);
      if (ciphername == null) {
        break missingId;
      }

      id = R.id.results;
      ListView results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      id = R.id.testSpecific;
      Button testSpecific = rootView.findViewById(id);
      if (testSpecific == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new OpensslSpeedBinding((LinearLayout) rootView, ciphername, results, testSpecific);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
