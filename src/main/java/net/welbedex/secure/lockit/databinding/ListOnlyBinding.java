/*
 * Wraps the list_only layout, a RelativeLayout root that holds a title and a selection text, a
 * list container, a bottom bar with save and cancel buttons, and three plain views. bind walks the
 * children in declaration order, checks each by ID, and throws on the first one that is absent.
 * The root itself is bound twice, as rootView and as rlBase. The ten public fields are final and
 * set only in the constructor.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ListOnlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bSave;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so bind accepts any view class under this ID and only checks that it
   * exists.
   */
  @NonNull
  public final View vId1;

  @NonNull
  public final View vId2;

  @NonNull
  public final View vId3;

  private ListOnlyBinding(@NonNull RelativeLayout rootView, @NonNull Button bCancel,
      @NonNull Button bSave, @NonNull LinearLayout llBottom, @NonNull LinearLayout llList,
      @NonNull RelativeLayout rlBase, @NonNull TextView tvSelected, @NonNull TextView tvTitle,
      @NonNull View vId1, @NonNull View vId2, @NonNull View vId3) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bSave = bSave;
    this.llBottom = llBottom;
    this.llList = llList;
    this.rlBase = rlBase;
    this.tvSelected = tvSelected;
    this.tvTitle = tvTitle;
    this.vId1 = vId1;
    this.vId2 = vId2;
    this.vId3 = vId3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOnlyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.bCancel;
      Button bCancel = rootView.findViewById(id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bSave;
      Button bSave = rootView.findViewById(id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      // rlBase needs no lookup because it is the root itself. The cast succeeds only when the
      // layout's root is a RelativeLayout, and unlike the other steps, a mismatch throws
      // ClassCastException instead of reaching the missing-ID message.
      RelativeLayout rlBase = (RelativeLayout) rootView;

      id = R.id.tvSelected;
      TextView tvSelected = rootView.findViewById(id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vId1;
      View vId1 = rootView.findViewById(id);
      if (vId1 == null) {
        break missingId;
      }

      id = R.id.vId2;
      View vId2 = rootView.findViewById(id);
      if (vId2 == null) {
        break missingId;
      }

      id = R.id.vId3;
      View vId3 = rootView.findViewById(id);
      if (vId3 == null) {
        break missingId;
      }

      // rootView and rlBase refer to the same object, so getRoot() and the rlBase field return the
      // same view.
      return new ListOnlyBinding((RelativeLayout) rootView, bCancel, bSave, llBottom, llList, rlBase,
          tvSelected, tvTitle, vId1, vId2, vId3);
    }
    // The id variable still holds the ID of the lookup that failed, because each step assigns it
    // just before searching. For example, if tvTitle is missing, id is R.id.tvTitle and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
