/*
 * Binds the fragment_main layout and exposes its sixteen required child views as public final
 * fields beside a private RelativeLayout root. The inflate overloads create the tree and hand its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent. It then throws with that view's resource name, so a binding that was constructed never
 * holds a null field.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgStorage;

  @NonNull
  public final LinearLayout layoutEbook;

  @NonNull
  public final LinearLayout layoutExcel;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final LinearLayout layoutPdf;

  @NonNull
  public final LinearLayout layoutPpt;

  @NonNull
  public final LinearLayout layoutTxt;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final LinearLayout layoutWord;

  @NonNull
  public final RecyclerView listViewRecent;

  @NonNull
  public final LinearLayout llSafeBox;

  @NonNull
  public final RapidFloatingActionButton rfaBtn;

  @NonNull
  public final RapidFloatingActionLayout rfaLayout;

  @NonNull
  public final TextView txtAppName;

  /**
   * Only bind calls this, after it has checked that every argument is non-null; the constructor
   * stores them with no further checks.
   */
  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPremium,
      @NonNull ImageView imgStorage, @NonNull LinearLayout layoutEbook,
      @NonNull LinearLayout layoutExcel, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout layoutMusic, @NonNull LinearLayout layoutPdf,
      @NonNull LinearLayout layoutPpt, @NonNull LinearLayout layoutTxt,
      @NonNull LinearLayout layoutVideo, @NonNull LinearLayout layoutWord,
      @NonNull RecyclerView listViewRecent, @NonNull LinearLayout llSafeBox,
      @NonNull RapidFloatingActionButton rfaBtn,
      @NonNull RapidFloatingActionLayout rfaLayout, @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.imgPremium = imgPremium;
    this.imgStorage = imgStorage;
    this.layoutEbook = layoutEbook;
    this.layoutExcel = layoutExcel;
    this.layoutMain = layoutMain;
    this.layoutMusic = layoutMusic;
    this.layoutPdf = layoutPdf;
    this.layoutPpt = layoutPpt;
    this.layoutTxt = layoutTxt;
    this.layoutVideo = layoutVideo;
    this.layoutWord = layoutWord;
    this.listViewRecent = listViewRecent;
    this.llSafeBox = llSafeBox;
    this.rfaBtn = rfaBtn;
    this.rfaLayout = rfaLayout;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent instead of the layout root.
    // Attaching by hand below keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, and the first absent view decides the reported id. Example: if
      // imgPremium and img_storage are found but layout_ebook is not, id still holds
      // R.id.layout_ebook at the break. The remaining thirteen views are never searched, and the
      // message names layout_ebook.
      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.img_storage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
        break missingId;
      }

      id = R.id.layout_ebook;
      LinearLayout layoutEbook = ViewBindings.findChildViewById(rootView, id);
      if (layoutEbook == null) {
        break missingId;
      }

      id = R.id.layout_excel;
      LinearLayout layoutExcel = ViewBindings.findChildViewById(rootView, id);
      if (layoutExcel == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_music;
      LinearLayout layoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusic == null) {
        break missingId;
      }

      id = R.id.layout_pdf;
      LinearLayout layoutPdf = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdf == null) {
        break missingId;
      }

      id = R.id.layout_ppt;
      LinearLayout layoutPpt = ViewBindings.findChildViewById(rootView, id);
      if (layoutPpt == null) {
        break missingId;
      }

      id = R.id.layout_txt;
      LinearLayout layoutTxt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTxt == null) {
        break missingId;
      }

      id = R.id.layout_video;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_word;
      LinearLayout layoutWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWord == null) {
        break missingId;
      }

      id = R.id.listViewRecent;
      RecyclerView listViewRecent = ViewBindings.findChildViewById(rootView, id);
      if (listViewRecent == null) {
        break missingId;
      }

      id = R.id.ll_safe_box;
      LinearLayout llSafeBox = ViewBindings.findChildViewById(rootView, id);
      if (llSafeBox == null) {
        break missingId;
      }

      id = R.id.rfaBtn;
      // The typed assignment casts the found view. If the layout gives this id a class other than
      // RapidFloatingActionButton, it fails with ClassCastException instead of the missing-view
      // exception.
      RapidFloatingActionButton rfaBtn = ViewBindings.findChildViewById(rootView, id);
      if (rfaBtn == null) {
        break missingId;
      }

      id = R.id.rfaLayout;
      RapidFloatingActionLayout rfaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rfaLayout == null) {
        break missingId;
      }

      // FragmentRecentBinding looks up the same txtAppName id. Each binding searches only beneath
      // its own root, so the shared id does not clash.
      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // The root cast comes after all sixteen lookups. A root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      return new FragmentMainBinding((RelativeLayout) rootView, imgPremium, imgStorage, layoutEbook,
          layoutExcel, layoutMain, layoutMusic, layoutPdf, layoutPpt, layoutTxt, layoutVideo,
          layoutWord, listViewRecent, llSafeBox, rfaBtn, rfaLayout, txtAppName);
    }
    // Reached only through the break, with id set to the view that was absent. getResourceName
    // turns the number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
