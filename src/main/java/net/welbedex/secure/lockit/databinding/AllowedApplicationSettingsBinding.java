/*
 * Inflates one layout resource and hands back typed references to its LinearLayout root, two
 * Switch views and a TextView beneath it. Both inflate overloads lead into bind, which looks the
 * three children up by id and builds the object only when all of them are found; otherwise it
 * throws and names the first missing id.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class AllowedApplicationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch allowBypass;

  @NonNull
  public final Switch defaultAllow;

  @NonNull
  public final TextView defaultAllowText;

  private AllowedApplicationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch allowBypass, @NonNull Switch defaultAllow,
      @NonNull TextView defaultAllowText) {
    this.rootView = rootView;
    this.allowBypass = allowBypass;
    this.defaultAllow = defaultAllow;
    this.defaultAllowText = defaultAllowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowedApplicationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view stays detached, and the root's XML layout attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowedApplicationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make the inflater return
    // the parent instead of the inflated root that bind needs; addView below attaches it instead.
    View root = inflater.inflate(R.layout.allowed_application_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowedApplicationSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.allow_bypass;
      Switch allowBypass = (Switch) rootView.findViewById(id);
      if (allowBypass == null) {
        break missingId;
      }

      id = R.id.default_allow;
      Switch defaultAllow = (Switch) rootView.findViewById(id);
      if (defaultAllow == null) {
        break missingId;
      }

      id = R.id.default_allow_text;
      TextView defaultAllowText = (TextView) rootView.findViewById(id);
      if (defaultAllowText == null) {
        break missingId;
      }

      return new AllowedApplicationSettingsBinding((LinearLayout) rootView, allowBypass,
          defaultAllow, defaultAllowText);
    }
    // id still holds the id of the failed lookup, so the message names that view; for example,
    // when only the default_allow Switch is absent, the message names default_allow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
