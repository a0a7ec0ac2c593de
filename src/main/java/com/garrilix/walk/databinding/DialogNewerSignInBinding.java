/*
 * Abstract binding type for the dialog_newer_sign_in layout. It exposes eight of the layout's
 * views as public fields and two bindable variables, a NewerSignInDialog.Callback and an Integer
 * position, whose setters are left abstract. The static bind and inflate overloads all resolve to
 * ViewDataBinding and cast the result to this type, passing DataBindingUtil's default component
 * where the caller gives none.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.SmallTrackSwitch;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

public abstract class DialogNewerSignInBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSignInList;

  @NonNull
  public final SmallTrackSwitch smallTrackSwitch;

  @NonNull
  public final AppCompatTextView tvRewardButton;

  @NonNull
  public final AppCompatTextView tvRewardName;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected NewerSignInDialog.Callback mCallback;

  /**
   * A boxed Integer, so unlike an int it can hold null as well as 0.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Receives seventeen views but keeps eight, under different names: titleView becomes tvTitle,
   * rootLayout clContent, rewardFrame contentView, closeImage ivClose, signInList rvSignInList,
   * remindSwitch smallTrackSwitch, signInButton tvRewardButton and rewardText tvRewardName. The
   * animation, icon, footer, four extra texts and two extra views are not stored.
   */
  protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ConstraintLayout rootLayout, LottieAnimationView animationView,
      FrameLayout rewardFrame, AppCompatImageView iconImage, AppCompatImageView closeImage,
      RelativeLayout footerLayout, RecyclerView signInList, SmallTrackSwitch remindSwitch,
      AppCompatTextView signInButton, AppCompatTextView extraText1, AppCompatTextView extraText2,
      AppCompatTextView extraText3, AppCompatTextView extraText4, AppCompatTextView rewardText,
      View extraView1, View extraView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = rootLayout;
    this.contentView = rewardFrame;
    this.ivClose = closeImage;
    this.rvSignInList = signInList;
    this.smallTrackSwitch = remindSwitch;
    this.tvRewardButton = signInButton;
    this.tvRewardName = rewardText;
    this.tvTitle = titleView;
  }

  public abstract void setCallback(@Nullable NewerSignInDialog.Callback callback);

  public abstract void setPosition(@Nullable Integer position);

  public static DialogNewerSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewerSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of dialog_newer_sign_in.
    return (DialogNewerSignInBinding)ViewDataBinding.bind(component, view, R.layout.dialog_newer_sign_in);
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root, as with LayoutInflater.inflate.
    return (DialogNewerSignInBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_newer_sign_in, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogNewerSignInBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_newer_sign_in, null, false, component);
  }
}
