/*
 * Holds typed fields for the real-name dialog's six views and offers two ways to get an instance:
 * bind wraps a root that is already inflated, and inflate creates the layout and the binding
 * together. The overloads without a component pass DataBindingUtil's default component to the one
 * that takes it. The component overloads call the shared ViewDataBinding helpers with this
 * layout's id.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.R;

/**
 * Binding for dialog_real_name_auth: the two labels, the name and ID number inputs and the cancel
 * and confirm buttons.
 */
public abstract class DialogRealNameAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText idCardInput;

  @NonNull
  public final TextView idCardLabel;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  /**
   * Subclasses pass the views found in the layout in this fixed order; swapping two arguments of
   * the same type would put one widget in another's field without any error.
   */
  protected DialogRealNameAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, EditText idCardInput, TextView idCardLabel,
      EditText nameInput, TextView nameLabel) {
    // The local field count tells the base class how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.idCardInput = idCardInput;
    this.idCardLabel = idCardLabel;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
  }

  public static DialogRealNameAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRealNameAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_real_name_auth layout.
    return (DialogRealNameAuthBinding)ViewDataBinding.bind(component, view, R.layout.dialog_real_name_auth);
  }

  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, layout params come from root; with attachToRoot false, adding the view is
    // left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id sent here selects the dialog_real_name_auth case in the mapper, so the cast
    // matches the class it builds.
    return (DialogRealNameAuthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_real_name_auth, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching.
    return (DialogRealNameAuthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_real_name_auth, null, false, component);
  }
}
