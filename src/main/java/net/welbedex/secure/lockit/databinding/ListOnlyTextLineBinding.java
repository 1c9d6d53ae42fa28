/*
 * Wraps the list_only_text_line layout, a LinearLayout row with two text views, one for a purpose
 * and one for text. bind finds both by ID, purpose first, and builds the binding only when both
 * exist.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ListOnlyTextLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPurpose;

  @NonNull
  public final TextView tvText;

  private ListOnlyTextLineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPurpose,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvPurpose = tvPurpose;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOnlyTextLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOnlyTextLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned value as the row's own root. If the view were
    // attached during inflation, the inflater would return the parent instead, and the cast in
    // bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.list_only_text_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOnlyTextLineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvPurpose;
      TextView tvPurpose = rootView.findViewById(id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ListOnlyTextLineBinding((LinearLayout) rootView, tvPurpose, tvText);
    }
    // Reached only through a break after a lookup returned null; a successful bind returns inside
    // the block and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
