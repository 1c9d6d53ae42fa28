/*
 * Inflates a layout rooted in a ScrollView and exposes twenty-one of its descendants as final
 * fields: five EditTexts, two Spinners, a CheckBox, eight LinearLayouts and five FileSelectLayout
 * views. The private constructor only stores references, and bind is the one place that creates an
 * instance, doing so only after all twenty-one lookups return non-null. Both inflate overloads end
 * in bind, so a caller gets either every field filled or a NullPointerException that names the
 * first missing id in bind's order.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.blinkt.openvpn.views.FileSelectLayout;

import net.welbedex.secure.lockit.R;

public final class BasicSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText authPassword;

  @NonNull
  public final Spinner authRetry;

  @NonNull
  public final EditText authUsername;

  @NonNull
  public final LinearLayout cacert;

  @NonNull
  public final FileSelectLayout caselect;

  @NonNull
  public final LinearLayout certs;

  @NonNull
  public final FileSelectLayout certselect;

  @NonNull
  public final FileSelectLayout crlfile;

  @NonNull
  public final LinearLayout externalAuth;

  @NonNull
  public final EditText keyPassword;

  @NonNull
  public final LinearLayout keyPasswordLayout;

  @NonNull
  public final FileSelectLayout keyselect;

  @NonNull
  public final LinearLayout keystore;

  @NonNull
  public final CheckBox lzo;

  @NonNull
  public final LinearLayout pkcs12;

  @NonNull
  public final EditText pkcs12password;

  @NonNull
  public final FileSelectLayout pkcs12select;

  @NonNull
  public final EditText profilename;

  @NonNull
  public final LinearLayout statickeys;

  @NonNull
  public final Spinner type;

  @NonNull
  public final LinearLayout userpassword;

  /**
   * Arguments are positional, and several share a type (five EditTexts, eight LinearLayouts), so
   * passing two same-typed views in swapped order at the call in bind would still compile but
   * store each view in the wrong field.
   */
  private BasicSettingsBinding(@NonNull ScrollView rootView, @NonNull EditText authPassword,
      @NonNull Spinner authRetry, @NonNull EditText authUsername, @NonNull LinearLayout cacert,
      @NonNull FileSelectLayout caselect, @NonNull LinearLayout certs,
      @NonNull FileSelectLayout certselect, @NonNull FileSelectLayout crlfile,
      @NonNull LinearLayout externalAuth, @NonNull EditText keyPassword,
      @NonNull LinearLayout keyPasswordLayout, @NonNull FileSelectLayout keyselect,
      @NonNull LinearLayout keystore, @NonNull CheckBox lzo, @NonNull LinearLayout pkcs12,
      @NonNull EditText pkcs12password, @NonNull FileSelectLayout pkcs12select,
      @NonNull EditText profilename, @NonNull LinearLayout statickeys, @NonNull Spinner type,
      @NonNull LinearLayout userpassword) {
    this.rootView = rootView;
    this.authPassword = authPassword;
    this.authRetry = authRetry;
    this.authUsername = authUsername;
    this.cacert = cacert;
    this.caselect = caselect;
    this.certs = certs;
    this.certselect = certselect;
    this.crlfile = crlfile;
    this.externalAuth = externalAuth;
    this.keyPassword = keyPassword;
    this.keyPasswordLayout = keyPasswordLayout;
    this.keyselect = keyselect;
    this.keystore = keystore;
    this.lzo = lzo;
    this.pkcs12 = pkcs12;
    this.pkcs12password = pkcs12password;
    this.pkcs12select = pkcs12select;
    this.profilename = profilename;
    this.statickeys = statickeys;
    this.type = type;
    this.userpassword = userpassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view whose root layout attributes are not applied, since no parent is
    // supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root rather than the parent;
    // when attachToParent is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.basic_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup calls findViewById on the root, which searches the root and all its descendants,
   * so a view nested inside one of the LinearLayout groups is still found.
   */
  @NonNull
  public static BasicSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.auth_password;
      // The cast is checked only at runtime; a view with this id but of another type throws
      // ClassCastException here instead of breaking to the error path.
      EditText authPassword = (EditText) rootView.findViewById(id);
      if (authPassword == null) {
        break missingId;
      }

      id = R.id.auth_retry;
      Spinner authRetry = (Spinner) rootView.findViewById(id);
      if (authRetry == null) {
        break missingId;
      }

      id = R.id.auth_username;
      EditText authUsername = (EditText) rootView.findViewById(id);
      if (authUsername == null) {
        break missingId;
      }

      id = R.id.cacert;
      LinearLayout cacert = (LinearLayout) rootView.findViewById(id);
      if (cacert == null) {
        break missingId;
      }

      id = R.id.caselect;
      // Example: if the layout lacks caselect, the first four lookups succeed, id is left holding
      // the caselect id, and the break jumps past the remaining sixteen lookups straight to the
      // message.
      FileSelectLayout caselect = (FileSelectLayout) rootView.findViewById(id);
      if (caselect == null) {
        break missingId;
      }

      id = R.id.certs;
      LinearLayout certs = (LinearLayout) rootView.findViewById(id);
      if (certs == null) {
        break missingId;
      }

      id = R.id.certselect;
      FileSelectLayout certselect = (FileSelectLayout) rootView.findViewById(id);
      if (certselect == null) {
        break missingId;
      }

      id = R.id.crlfile;
      FileSelectLayout crlfile = (FileSelectLayout) rootView.findViewById(id);
      if (crlfile == null) {
        break missingId;
      }

      id = R.id.external_auth;
      LinearLayout externalAuth = (LinearLayout) rootView.findViewById(id);
      if (externalAuth == null) {
        break missingId;
      }

      id = R.id.key_password;
      EditText keyPassword = (EditText) rootView.findViewById(id);
      if (keyPassword == null) {
        break missingId;
      }

      id = R.id.key_password_layout;
      LinearLayout keyPasswordLayout = (LinearLayout) rootView.findViewById(id);
      if (keyPasswordLayout == null) {
        break missingId;
      }

      id = R.id.keyselect;
      FileSelectLayout keyselect = (FileSelectLayout) rootView.findViewById(id);
      if (keyselect == null) {
        break missingId;
      }

      id = R.id.keystore;
      LinearLayout keystore = (LinearLayout) rootView.findViewById(id);
      if (keystore == null) {
        break missingId;
      }

      id = R.id.lzo;
      CheckBox lzo = (CheckBox) rootView.findViewById(id);
      if (lzo == null) {
        break missingId;
      }

      id = R.id.pkcs12;
      LinearLayout pkcs12 = (LinearLayout) rootView.findViewById(id);
      if (pkcs12 == null) {
        break missingId;
      }

      // If pkcs12, pkcs12password and pkcs12select are all missing, only pkcs12 is reported,
      // because checking stops at the first null.
      id = R.id.pkcs12password;
      EditText pkcs12password = (EditText) rootView.findViewById(id);
      if (pkcs12password == null) {
        break missingId;
      }

      id = R.id.pkcs12select;
      FileSelectLayout pkcs12select = (FileSelectLayout) rootView.findViewById(id);
      if (pkcs12select == null) {
        break missingId;
      }

      id = R.id.profilename;
      EditText profilename = (EditText) rootView.findViewById(id);
      if (profilename == null) {
        break missingId;
      }

      id = R.id.statickeys;
      LinearLayout statickeys = (LinearLayout) rootView.findViewById(id);
      if (statickeys == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = (Spinner) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.userpassword;
      LinearLayout userpassword = (LinearLayout) rootView.findViewById(id);
      if (userpassword == null) {
        break missingId;
      }

      // Reached only with all twenty-one references non-null; the root cast requires the layout
      // root to be a ScrollView.
      return new BasicSettingsBinding((ScrollView) rootView, authPassword, authRetry, authUsername,
          cacert, caselect, certs, certselect, crlfile, externalAuth, keyPassword, keyPasswordLayout,
          keyselect, keystore, lzo, pkcs12, pkcs12password, pkcs12select, profilename, statickeys,
          type, userpassword);
    }
    // id is the last value assigned before the break, so it identifies the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if the id has no resource name,
    // so this message is built only for named ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
