/*
 * Wraps the list_rich_text_line layout, a ConstraintLayout row with a country image, a plus image
 * and a text view. inflate creates the row from R.layout.list_rich_text_line and bind collects the
 * three children. bind checks the country image, then the plus image, then the text, and throws
 * with the first missing resource name.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ListRichTextLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView tvText;

  private ListRichTextLineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCountry,
      @NonNull ImageView ivPlus, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivPlus = ivPlus;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRichTextLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRichTextLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_rich_text_line, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout parameters produced
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRichTextLineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivCountry;
      ImageView ivCountry = rootView.findViewById(id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast needs the ConstraintLayout class from the AndroidX constraint layout
      // library. The layout file's root must be that class or a subclass for the cast to succeed.
      return new ListRichTextLineBinding((ConstraintLayout) rootView, ivCountry, ivPlus, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
