/*
 * Abstract binding type for the about_layout screen; its static bind and inflate overloads all end
 * in ViewDataBinding and cast the result to this type. The overloads without a component argument
 * pass DataBindingUtil's default component. inflate(inflater) delegates to inflate(inflater,
 * component), which inflates with no parent and without attaching.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public abstract class AboutLayoutBinding extends ViewDataBinding {
  /**
   * Only the component, root and local field count go to the base class; the view arguments are
   * not kept as fields here.
   */
  protected AboutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutBack, RelativeLayout aboutHead, ImageView aboutIcon, TextView appname,
      TextView companyName, TextView copyright, Button destroyAccountBtn,
      TextView softVersionName, AppCompatTextView tvRecordNumber) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AboutLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of about_layout, the layout id passed here.
    return (AboutLayoutBinding)ViewDataBinding.bind(component, view, R.layout.about_layout);
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true the
    // inflated view is added to root.
    return (AboutLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.about_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AboutLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.about_layout, null, false, component);
  }
}
