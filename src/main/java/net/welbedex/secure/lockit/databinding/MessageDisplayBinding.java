/*
 * Binds the message_display layout, whose root is a LinearLayout, to an icon, a title row and four
 * text views. inflate builds the tree and passes it to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all six are found. Otherwise it throws
 * NullPointerException naming the first id it could not find.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class MessageDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKind;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvSent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private MessageDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKind,
      @NonNull LinearLayout llTitle, @NonNull TextView tvBody, @NonNull TextView tvFrom,
      @NonNull TextView tvSent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivKind = ivKind;
    this.llTitle = llTitle;
    this.tvBody = tvBody;
    this.tvFrom = tvFrom;
    this.tvSent = tvSent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with false keeps the parent's layout parameters without attaching; the view is
    // added to the parent only when attachToRoot is true.
    View root = inflater.inflate(R.layout.message_display, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order ivKind, llTitle, tvBody, tvFrom, tvSent, tvTitle. If, say, both tvFrom
    // and tvTitle are missing, the break happens at tvFrom, and only that id appears in the
    // message.
    missingId: {
      id = R.id.ivKind;
      ImageView ivKind = rootView.findViewById(id);
      if (ivKind == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvSent;
      TextView tvSent = rootView.findViewById(id);
      if (tvSent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MessageDisplayBinding((LinearLayout) rootView, ivKind, llTitle, tvBody, tvFrom,
          tvSent, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
