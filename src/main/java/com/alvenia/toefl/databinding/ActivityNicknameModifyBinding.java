/*
 * Holds typed references to the views of a layout whose LinearLayout root contains an included
 * toolbar and a ShapeEditText. Both inflate overloads end in bind, and bind can also be called
 * directly on a root view already inflated from the same layout. bind looks up each child by ID
 * and throws if any is absent. Because the constructor is private and bind calls it only after
 * every lookup has succeeded, a returned binding never holds a null view.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeEditText;

public final class ActivityNicknameModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeModifytoolbarBinding niknameModifytoolbar;

  @NonNull
  public final ShapeEditText shInputNickName;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches it only after every
   * lookup has succeeded.
   */
  private ActivityNicknameModifyBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeModifytoolbarBinding niknameModifytoolbar,
      @NonNull ShapeEditText shInputNickName) {
    this.rootView = rootView;
    this.niknameModifytoolbar = niknameModifytoolbar;
    this.shInputNickName = shInputNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without being attached, so parent's layout params
    // apply to the root. Attaching, when asked, is done afterwards with addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nickname_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameModifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.niknameModifytoolbar;
      View niknameModifytoolbar = ViewBindings.findChildViewById(rootView, id);
      if (niknameModifytoolbar == null) {
        break missingId;
      }
      IncludeModifytoolbarBinding binding_niknameModifytoolbar = IncludeModifytoolbarBinding.bind(niknameModifytoolbar);

      id = R.id.shInputNickName;
      ShapeEditText shInputNickName = ViewBindings.findChildViewById(rootView, id);
      if (shInputNickName == null) {
        break missingId;
      }

      return new ActivityNicknameModifyBinding((LinearLayout) rootView, binding_niknameModifytoolbar,
          shInputNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
