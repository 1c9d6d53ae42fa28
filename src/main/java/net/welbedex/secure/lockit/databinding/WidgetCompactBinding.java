/*
 * Binds the widget_compact layout to the fields bStart, ivApp, llSecondButtons, tvAll and tvTitle:
 * a LinearLayout containing two image views, two text views and a nested LinearLayout. Callers
 * either inflate the layout here or pass an existing root to bind. In both cases every one of the
 * five ids must resolve or bind throws, so the private constructor is never reached with a missing
 * view.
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

public final class WidgetCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bStart;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final LinearLayout llSecondButtons;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvTitle;

  private WidgetCompactBinding(@NonNull LinearLayout rootView, @NonNull ImageView bStart,
      @NonNull ImageView ivApp, @NonNull LinearLayout llSecondButtons, @NonNull TextView tvAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bStart = bStart;
    this.ivApp = ivApp;
    this.llSecondButtons = llSecondButtons;
    this.tvAll = tvAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, it supplies layout params for the root. With parent null, as from
    // the one-argument overload, no layout params are generated for the root and it is not
    // attached.
    View root = inflater.inflate(R.layout.widget_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookup order bStart, ivApp, llSecondButtons, tvAll, tvTitle decides which id is
    // reported. For example, if ivApp and tvAll are both absent, the message names ivApp.
    missingId: {
      id = R.id.bStart;
      ImageView bStart = (ImageView) rootView.findViewById(id);
      if (bStart == null) {
        break missingId;
      }

      id = R.id.ivApp;
      ImageView ivApp = (ImageView) rootView.findViewById(id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.llSecondButtons;
      LinearLayout llSecondButtons = (LinearLayout) rootView.findViewById(id);
      if (llSecondButtons == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = (TextView) rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WidgetCompactBinding((LinearLayout) rootView, bStart, ivApp, llSecondButtons,
          tvAll, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
