/*
 * Binds the tlsremote layout: a ScrollView root holding a TextView dialogHeader, an EditText
 * tlsremotecn, a TextView tlsremotenote and a Spinner x509verifytype, all found by id. inflate
 * builds the tree from R.layout.tlsremote and may attach it to parent before calling bind. bind
 * checks the four ids in field order and throws a NullPointerException naming the first one that
 * is absent.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

/**
 * Fields are final and set only by the private constructor, which bind calls after every lookup
 * succeeds, so none of them is null.
 */
public final class TlsremoteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final EditText tlsremotecn;

  @NonNull
  public final TextView tlsremotenote;

  @NonNull
  public final Spinner x509verifytype;

  private TlsremoteBinding(@NonNull ScrollView rootView, @NonNull TextView dialogHeader,
      @NonNull EditText tlsremotecn, @NonNull TextView tlsremotenote,
      @NonNull Spinner x509verifytype) {
    this.rootView = rootView;
    this.dialogHeader = dialogHeader;
    this.tlsremotecn = tlsremotecn;
    this.tlsremotenote = tlsremotenote;
    this.x509verifytype = x509verifytype;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TlsremoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TlsremoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the ScrollView parent-typed
    // LayoutParams without adding it; the addView below does that only on request.
    View root = inflater.inflate(R.layout.tlsremote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TlsremoteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // Example: with dialogHeader and tlsremotecn present but tlsremotenote missing, the third
    // check breaks out with id equal to R.id.tlsremotenote, and x509verifytype is never searched.
    missingId: {
      id = R.id.dialogHeader;
      TextView dialogHeader = rootView.findViewById(id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.tlsremotecn;
      EditText tlsremotecn = rootView.findViewById(id);
      if (tlsremotecn == null) {
        break missingId;
      }

      id = R.id.tlsremotenote;
      TextView tlsremotenote = rootView.findViewById(id);
      if (tlsremotenote == null) {
        break missingId;
      }

      id = R.id.x509verifytype;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // a Spinner raises ClassCastException here rather than the missing-id error.
      Spinner x509verifytype = rootView.findViewById(id);
      if (x509verifytype == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all four lookups succeed, so a root of another
      // type fails here.
      return new TlsremoteBinding((ScrollView) rootView, dialogHeader, tlsremotecn, tlsremotenote,
          x509verifytype);
    }
    // getResourceName gives the package:type/entry name of the failing id, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
