/*
 * Abstract binding type for the dialog_close_calendar_confirm layout. It keeps the close and
 * confirm image views as public fields and holds a bindable Callback, which the abstract
 * setCallback must store. The static bind and inflate overloads resolve to ViewDataBinding and
 * cast to this type, using DataBindingUtil's default component where none is given.
 * inflate(inflater) inflates with no parent and without attaching.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.StrokeTextView;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

public abstract class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView confirmImage;

  /**
   * Read by the concrete binding's click handling at tap time; while it is null, taps there do
   * nothing.
   */
  @Bindable
  protected CloseCalendarConfirmDialog.Callback mCallback;

  /**
   * Of the four views passed in, only the two images are kept; the content text and the
   * StrokeTextView title are not stored.
   */
  protected DialogCloseCalendarConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView closeImage, AppCompatImageView confirmImage,
      AppCompatTextView tvContent, StrokeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.confirmImage = confirmImage;
  }

  public abstract void setCallback(@Nullable CloseCalendarConfirmDialog.Callback callback);

  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of dialog_close_calendar_confirm.
    return (DialogCloseCalendarConfirmBinding)ViewDataBinding.bind(component, view, R.layout.dialog_close_calendar_confirm);
  }

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCloseCalendarConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false, so the caller
    // attaches the returned root view itself.
    return (DialogCloseCalendarConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, null, false, component);
  }
}
