/*
 * Binds a LinearLayout drawer with three sections, now, later and reminder, each having a
 * container layout and a RecyclerView, plus a toggle icon. bind searches the given root for
 * thirteen children in a fixed order and throws on the first one missing; only after all are found
 * does it cast the root and build the object. The getters at the end return the same fields under
 * other names, so both naming styles reach the same views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

public final class ReminderDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivShowHideBottomDialog;

  @NonNull
  public final LinearLayout llLaterLayout;

  @NonNull
  public final LinearLayout llNowLayout;

  @NonNull
  public final LinearLayout llReminderLayout;

  @NonNull
  public final RecyclerView rvLater;

  @NonNull
  public final RecyclerView rvNow;

  @NonNull
  public final RecyclerView rvReminder;

  /**
   * Receives all thirteen children plus the root; the caller must have located each, as this
   * constructor checks nothing.
   */
  public ReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLater, @NonNull AppCompatImageView ivReminder,
      @NonNull AppCompatImageView ivShowHideBottomDialog, @NonNull LinearLayout llLaterLayout,
      @NonNull LinearLayout llNowLayout, @NonNull LinearLayout llReminderLayout,
      @NonNull AppCompatImageView nowIcon, @NonNull RecyclerView rvLater,
      @NonNull RecyclerView rvNow, @NonNull RecyclerView rvReminder,
      @NonNull TextView tvLaterBottomDialog, @NonNull TextView tvNowBottomDialog,
      @NonNull TextView tvReminderBottomDialog) {
    this.rootView = rootView;
    this.ivShowHideBottomDialog = ivShowHideBottomDialog;
    this.llLaterLayout = llLaterLayout;
    this.llNowLayout = llNowLayout;
    this.llReminderLayout = llReminderLayout;
    this.rvLater = rvLater;
    this.rvNow = rvNow;
    this.rvReminder = rvReminder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Works on an already inflated view; it neither inflates nor attaches anything.
   */
  @NonNull
  public static ReminderDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path below can name it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the first
      // in this sequence, such as ivLater ahead of rvNow.
      id = R.id.ivLater;
      AppCompatImageView ivLater = ViewBindings.findChildViewById(rootView, id);
      if (ivLater == null) {
        break missingId;
      }

      id = R.id.ivReminder;
      AppCompatImageView ivReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder == null) {
        break missingId;
      }

      id = R.id.ivShowHideBottomDialog;
      AppCompatImageView ivShowHideBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivShowHideBottomDialog == null) {
        break missingId;
      }

      id = R.id.llLaterLayout;
      LinearLayout llLaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLaterLayout == null) {
        break missingId;
      }

      id = R.id.llNowLayout;
      LinearLayout llNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNowLayout == null) {
        break missingId;
      }

      id = R.id.llReminderLayout;
      LinearLayout llReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (llReminderLayout == null) {
        break missingId;
      }

      id = R.id.nowIcon;
      AppCompatImageView nowIcon = ViewBindings.findChildViewById(rootView, id);
      if (nowIcon == null) {
        break missingId;
      }

      id = R.id.rvLater;
      RecyclerView rvLater = ViewBindings.findChildViewById(rootView, id);
      if (rvLater == null) {
        break missingId;
      }

      id = R.id.rvNow;
      RecyclerView rvNow = ViewBindings.findChildViewById(rootView, id);
      if (rvNow == null) {
        break missingId;
      }

      id = R.id.rvReminder;
      RecyclerView rvReminder = ViewBindings.findChildViewById(rootView, id);
      if (rvReminder == null) {
        break missingId;
      }

      id = R.id.tvLaterBottomDialog;
      TextView tvLaterBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLaterBottomDialog == null) {
        break missingId;
      }

      id = R.id.tvNowBottomDialog;
      TextView tvNowBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvNowBottomDialog == null) {
        break missingId;
      }

      id = R.id.tvReminderBottomDialog;
      TextView tvReminderBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderBottomDialog == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type is only rejected after every
      // id has been found, by ClassCastException rather than the NullPointerException below.
      return new ReminderDialogBinding((LinearLayout) rootView, ivLater, ivReminder,
          ivShowHideBottomDialog, llLaterLayout, llNowLayout, llReminderLayout, nowIcon, rvLater,
          rvNow, rvReminder, tvLaterBottomDialog, tvNowBottomDialog, tvReminderBottomDialog);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a readable
    // message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The drawer's views under the names the positive result screen uses.
  public AppCompatImageView getToggleIcon() { return ivShowHideBottomDialog; }

  /**
   * Each getter returns the field itself, so a change made through it, like setting an adapter, is
   * seen through the field as well.
   */
  public LinearLayout getNowLayout() { return llNowLayout; }

  public LinearLayout getLaterLayout() { return llLaterLayout; }

  public LinearLayout getReminderLayout() { return llReminderLayout; }

  public RecyclerView getNowList() { return rvNow; }

  public RecyclerView getLaterList() { return rvLater; }

  public RecyclerView getReminderList() { return rvReminder; }
}
