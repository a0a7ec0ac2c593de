/*
 * Holds typed fields for the close dialog's cancel button, confirm button and link text, and
 * offers bind for an already inflated root and inflate to create both at once. The overloads
 * without a component use DataBindingUtil's default one. The component overloads call the shared
 * ViewDataBinding helpers with the dialog_real_name_auth_close id, so the mapper builds the right
 * class.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.R;

/**
 * Binding for dialog_real_name_auth_close: the cancel and confirm buttons and the link text that
 * leaves the app.
 */
public abstract class DialogRealNameAuthCloseBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView linkText;

  /**
   * Subclasses pass the three views in this order; the three are all TextViews, so a swapped
   * argument compiles and binds the wrong widget.
   */
  protected DialogRealNameAuthCloseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelButton, TextView confirmButton, TextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.linkText = linkText;
  }

  public static DialogRealNameAuthCloseBinding bind(@NonNull View view) {
    // Forwards to the component overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRealNameAuthCloseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated dialog_real_name_auth_close layout.
    return (DialogRealNameAuthCloseBinding)ViewDataBinding.bind(component, view, R.layout.dialog_real_name_auth_close);
  }

  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id reaches the mapper's dialog_real_name_auth_close case, so the cast matches
    // what is built.
    return (DialogRealNameAuthCloseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_real_name_auth_close, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attaching.
    return (DialogRealNameAuthCloseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_real_name_auth_close, null, false, component);
  }
}
