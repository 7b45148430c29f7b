/*
 * Gives typed access to the views of the giraffe_player layout, so callers do not have to look up
 * each id themselves. A caller either inflates the layout with one of the two inflate methods or
 * passes an already inflated root to bind. Both routes end in bind, which searches under the root
 * for every required child id and hands the results to the private constructor. If any lookup
 * comes back null, bind stops at that id and throws a NullPointerException naming it, so a binding
 * only exists with every view present. The binding holds no other state: every field is final and
 * set once, and getRoot returns the RelativeLayout at the top of the layout.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;
import com.renlenia.giraffeplayer.IjkVideoView;

/**
 * Meets the ViewBinding contract through getRoot alone; everything else is public final fields,
 * which the constructor fills in the order bind passes them.
 */
public final class GiraffePlayerBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to RelativeLayout. If the root is some other class, bind throws
   * ClassCastException at the appVideoBox step, unless one of the three lookups before it has
   * already failed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and non-null once bind returns, and points into rootView's
   * view tree. While the binding is held, those views stay reachable.
   */
  @NonNull
  public final RelativeLayout appVideoBottomBox;

  @NonNull
  public final RelativeLayout appVideoBottomFRow;

  @NonNull
  public final RelativeLayout appVideoBottomSRow;

  /**
   * Same object as rootView. bind fills it by casting the root instead of doing a child lookup, so
   * anything changed through this field also shows on getRoot().
   */
  @NonNull
  public final RelativeLayout appVideoBox;

  @NonNull
  public final TextView appVideoBrightness;

  @NonNull
  public final LinearLayout appVideoBrightnessBox;

  @NonNull
  public final ImageView appVideoBrightnessIcon;

  @NonNull
  public final FrameLayout appVideoCenterBox;

  @NonNull
  public final TextView appVideoCurrentTime;

  @NonNull
  public final TextView appVideoEndTime;

  @NonNull
  public final TextView appVideoFastForward;

  @NonNull
  public final TextView appVideoFastForwardAll;

  @NonNull
  public final LinearLayout appVideoFastForwardBox;

  @NonNull
  public final TextView appVideoFastForwardTarget;

  @NonNull
  public final ImageView appVideoFinish;

  @NonNull
  public final ProgressBar appVideoLoading;

  @NonNull
  public final ImageView appVideoNext;

  @NonNull
  public final ImageView appVideoPlay;

  @NonNull
  public final ImageView appVideoPrevious;

  @NonNull
  public final LinearLayout appVideoReplay;

  @NonNull
  public final ImageView appVideoReplayIcon;

  @NonNull
  public final ImageView appVideoResize;

  @NonNull
  public final SeekBar appVideoSeekBar;

  @NonNull
  public final LinearLayout appVideoStatus;

  @NonNull
  public final TextView appVideoStatusText;

  @NonNull
  public final TextView appVideoTitle;

  @NonNull
  public final RelativeLayout appVideoTopBox;

  @NonNull
  public final TextView appVideoVolume;

  @NonNull
  public final LinearLayout appVideoVolumeBox;

  @NonNull
  public final ImageView appVideoVolumeIcon;

  @NonNull
  public final ImageView btnToggleRatio;

  @NonNull
  public final LinearLayout dilogs;

  @NonNull
  public final ImageView eqAppVideoFinish;

  @NonNull
  public final TextView eqAppVideoTitle;

  @NonNull
  public final RelativeLayout eqAppVideoTopBox;

  @NonNull
  public final ImageView eqImgEqualiser;

  @NonNull
  public final ImageView eqImgMenu;

  @NonNull
  public final FrameLayout frlEqSeek1;

  @NonNull
  public final FrameLayout frlEqSeek2;

  @NonNull
  public final FrameLayout frlEqSeek3;

  @NonNull
  public final FrameLayout frlEqSeek4;

  @NonNull
  public final FrameLayout frlEqSeek5;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgEqualiser;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgMini;

  @NonNull
  public final ImageView imgUnlock;

  @NonNull
  public final ImageView imgVolume;

  @NonNull
  public final LinearLayout lilEqTextbox;

  @NonNull
  public final LinearLayout linearLayoutEqual;

  @NonNull
  public final LinearLayout linearLayoutVisual;

  /**
   * seekBar1 to seekBar5 are five separate fields with no array or list over them, so code that
   * handles them as a group has to name each one. frlEqSeek1 to frlEqSeek5 are held the same way.
   */
  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final SeekBar seekBar5;

  @NonNull
  public final LinearLayout seekBarPreviewSDCard;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView subsBox;

  /**
   * Typed as the library's IjkVideoView. If the view with id video_view is a different class, bind
   * fails with ClassCastException at that lookup, not with the missing-view exception.
   */
  @NonNull
  public final IjkVideoView videoView;

  @NonNull
  public final LinearLayout visualLinearLayout;

  @NonNull
  public final RelativeLayout xyz;

  /**
   * Private, so instances come only from bind. It stores each argument as given and checks nothing
   * itself; it relies on bind having already rejected every null.
   */
  private GiraffePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appVideoBottomBox, @NonNull RelativeLayout appVideoBottomFRow,
      @NonNull RelativeLayout appVideoBottomSRow, @NonNull RelativeLayout appVideoBox,
      @NonNull TextView appVideoBrightness, @NonNull LinearLayout appVideoBrightnessBox,
      @NonNull ImageView appVideoBrightnessIcon, @NonNull FrameLayout appVideoCenterBox,
      @NonNull TextView appVideoCurrentTime, @NonNull TextView appVideoEndTime,
      @NonNull TextView appVideoFastForward, @NonNull TextView appVideoFastForwardAll,
      @NonNull LinearLayout appVideoFastForwardBox, @NonNull TextView appVideoFastForwardTarget,
      @NonNull ImageView appVideoFinish, @NonNull ProgressBar appVideoLoading,
      @NonNull ImageView appVideoNext, @NonNull ImageView appVideoPlay,
      @NonNull ImageView appVideoPrevious, @NonNull LinearLayout appVideoReplay,
      @NonNull ImageView appVideoReplayIcon, @NonNull ImageView appVideoResize,
      @NonNull SeekBar appVideoSeekBar, @NonNull LinearLayout appVideoStatus,
      @NonNull TextView appVideoStatusText, @NonNull TextView appVideoTitle,
      @NonNull RelativeLayout appVideoTopBox, @NonNull TextView appVideoVolume,
      @NonNull LinearLayout appVideoVolumeBox, @NonNull ImageView appVideoVolumeIcon,
      @NonNull ImageView btnToggleRatio, @NonNull LinearLayout dilogs,
      @NonNull ImageView eqAppVideoFinish, @NonNull TextView eqAppVideoTitle,
      @NonNull RelativeLayout eqAppVideoTopBox, @NonNull ImageView eqImgEqualiser,
      @NonNull ImageView eqImgMenu, @NonNull FrameLayout frlEqSeek1,
      @NonNull FrameLayout frlEqSeek2, @NonNull FrameLayout frlEqSeek3,
      @NonNull FrameLayout frlEqSeek4, @NonNull FrameLayout frlEqSeek5,
      @NonNull ImageView imageView, @NonNull ImageView imgEqualiser, @NonNull ImageView imgLock,
      @NonNull ImageView imgMenu, @NonNull ImageView imgMini, @NonNull ImageView imgUnlock,
      @NonNull ImageView imgVolume, @NonNull LinearLayout lilEqTextbox,
      @NonNull LinearLayout linearLayoutEqual, @NonNull LinearLayout linearLayoutVisual,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3,
      @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5,
      @NonNull LinearLayout seekBarPreviewSDCard, @NonNull Spinner spinner,
      @NonNull TextView subsBox, @NonNull IjkVideoView videoView,
      @NonNull LinearLayout visualLinearLayout, @NonNull RelativeLayout xyz) {
    // bind passes the same reference for rootView and appVideoBox, so these two fields always hold
    // one view.
    this.rootView = rootView;
    this.appVideoBottomBox = appVideoBottomBox;
    this.appVideoBottomFRow = appVideoBottomFRow;
    this.appVideoBottomSRow = appVideoBottomSRow;
    this.appVideoBox = appVideoBox;
    this.appVideoBrightness = appVideoBrightness;
    this.appVideoBrightnessBox = appVideoBrightnessBox;
    this.appVideoBrightnessIcon = appVideoBrightnessIcon;
    this.appVideoCenterBox = appVideoCenterBox;
    this.appVideoCurrentTime = appVideoCurrentTime;
    this.appVideoEndTime = appVideoEndTime;
    this.appVideoFastForward = appVideoFastForward;
    this.appVideoFastForwardAll = appVideoFastForwardAll;
    this.appVideoFastForwardBox = appVideoFastForwardBox;
    this.appVideoFastForwardTarget = appVideoFastForwardTarget;
    this.appVideoFinish = appVideoFinish;
    this.appVideoLoading = appVideoLoading;
    this.appVideoNext = appVideoNext;
    this.appVideoPlay = appVideoPlay;
    this.appVideoPrevious = appVideoPrevious;
    this.appVideoReplay = appVideoReplay;
    this.appVideoReplayIcon = appVideoReplayIcon;
    this.appVideoResize = appVideoResize;
    this.appVideoSeekBar = appVideoSeekBar;
    this.appVideoStatus = appVideoStatus;
    this.appVideoStatusText = appVideoStatusText;
    this.appVideoTitle = appVideoTitle;
    this.appVideoTopBox = appVideoTopBox;
    this.appVideoVolume = appVideoVolume;
    this.appVideoVolumeBox = appVideoVolumeBox;
    this.appVideoVolumeIcon = appVideoVolumeIcon;
    this.btnToggleRatio = btnToggleRatio;
    this.dilogs = dilogs;
    this.eqAppVideoFinish = eqAppVideoFinish;
    this.eqAppVideoTitle = eqAppVideoTitle;
    this.eqAppVideoTopBox = eqAppVideoTopBox;
    this.eqImgEqualiser = eqImgEqualiser;
    this.eqImgMenu = eqImgMenu;
    this.frlEqSeek1 = frlEqSeek1;
    this.frlEqSeek2 = frlEqSeek2;
    this.frlEqSeek3 = frlEqSeek3;
    this.frlEqSeek4 = frlEqSeek4;
    this.frlEqSeek5 = frlEqSeek5;
    this.imageView = imageView;
    this.imgEqualiser = imgEqualiser;
    this.imgLock = imgLock;
    this.imgMenu = imgMenu;
    this.imgMini = imgMini;
    this.imgUnlock = imgUnlock;
    this.imgVolume = imgVolume;
    this.lilEqTextbox = lilEqTextbox;
    this.linearLayoutEqual = linearLayoutEqual;
    this.linearLayoutVisual = linearLayoutVisual;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.seekBarPreviewSDCard = seekBarPreviewSDCard;
    this.spinner = spinner;
    this.subsBox = subsBox;
    this.videoView = videoView;
    this.visualLinearLayout = visualLinearLayout;
    this.xyz = xyz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiraffePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached. LayoutInflater then has no parent to build
    // LayoutParams from, so the layout_ attributes on the layout's root element are not applied
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiraffePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, but still passes the parent so the inflater can
    // build LayoutParams from the root element's attributes. Attaching happens separately below
    // because inflate with attachToRoot true returns the parent rather than the inflated root, and
    // bind needs the root itself.
    View root = inflater.inflate(R.layout.giraffe_player, parent, false);
    if (attachToParent) {
      // addView runs before bind. If bind then throws for a missing view, the inflated root stays
      // attached to parent even though no binding is returned.
      parent.addView(root);
    }
    // Both inflate methods end here, so the checks and the exception in bind apply to them too.
    return bind(root);
  }

  @NonNull
  public static GiraffePlayerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which names it in the exception.
    int id;
    // The only way out of this block without a break is the return at its end. The lines after the
    // block therefore run only when a lookup failed. Each id assignment must come before its
    // lookup. A new lookup added without updating id first would make the exception name the
    // previous view.
    missingId: {
      id = R.id.app_video_bottom_box;
      // findChildViewById returns a generic type, so the assignment to RelativeLayout performs a
      // cast. A view with the right id but the wrong class throws ClassCastException here instead
      // of breaking out with its id.
      RelativeLayout appVideoBottomBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBottomBox == null) {
        break missingId;
      }

      // Worked case: if app_video_bottom_box was found but this row is missing, id now holds
      // R.id.app_video_bottom_f_row. The break skips all later lookups and the constructor, and
      // the exception names this row.
      id = R.id.app_video_bottom_f_row;
      RelativeLayout appVideoBottomFRow = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBottomFRow == null) {
        break missingId;
      }

      id = R.id.app_video_bottom_s_row;
      RelativeLayout appVideoBottomSRow = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBottomSRow == null) {
        break missingId;
      }

      // The root is not searched for as a child. It is taken by cast, which is why appVideoBox and
      // rootView end up as the same reference. This cast also decides whether a non-RelativeLayout
      // root fails here.
      RelativeLayout appVideoBox = (RelativeLayout) rootView;

      id = R.id.app_video_brightness;
      TextView appVideoBrightness = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBrightness == null) {
        break missingId;
      }

      id = R.id.app_video_brightness_box;
      LinearLayout appVideoBrightnessBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBrightnessBox == null) {
        break missingId;
      }

      id = R.id.app_video_brightness_icon;
      ImageView appVideoBrightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBrightnessIcon == null) {
        break missingId;
      }

      id = R.id.app_video_center_box;
      FrameLayout appVideoCenterBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCenterBox == null) {
        break missingId;
      }

      id = R.id.app_video_currentTime;
      TextView appVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCurrentTime == null) {
        break missingId;
      }

      id = R.id.app_video_endTime;
      TextView appVideoEndTime = ViewBindings.findChildViewById(rootView, id);
      if (appVideoEndTime == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward;
      TextView appVideoFastForward = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFastForward == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_all;
      TextView appVideoFastForwardAll = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFastForwardAll == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_box;
      LinearLayout appVideoFastForwardBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFastForwardBox == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_target;
      TextView appVideoFastForwardTarget = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFastForwardTarget == null) {
        break missingId;
      }

      id = R.id.app_video_finish;
      ImageView appVideoFinish = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFinish == null) {
        break missingId;
      }

      id = R.id.app_video_loading;
      ProgressBar appVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (appVideoLoading == null) {
        break missingId;
      }

      id = R.id.app_video_next;
      ImageView appVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (appVideoNext == null) {
        break missingId;
      }

      id = R.id.app_video_play;
      ImageView appVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (appVideoPlay == null) {
        break missingId;
      }

      id = R.id.app_video_previous;
      ImageView appVideoPrevious = ViewBindings.findChildViewById(rootView, id);
      if (appVideoPrevious == null) {
        break missingId;
      }

      id = R.id.app_video_replay;
      LinearLayout appVideoReplay = ViewBindings.findChildViewById(rootView, id);
      if (appVideoReplay == null) {
        break missingId;
      }

      id = R.id.app_video_replay_icon;
      ImageView appVideoReplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoReplayIcon == null) {
        break missingId;
      }

      id = R.id.app_video_resize;
      ImageView appVideoResize = ViewBindings.findChildViewById(rootView, id);
      if (appVideoResize == null) {
        break missingId;
      }

      id = R.id.app_video_seekBar;
      SeekBar appVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (appVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.app_video_status;
      LinearLayout appVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatus == null) {
        break missingId;
      }

      id = R.id.app_video_status_text;
      TextView appVideoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatusText == null) {
        break missingId;
      }

      id = R.id.app_video_title;
      TextView appVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (appVideoTitle == null) {
        break missingId;
      }

      id = R.id.app_video_top_box;
      RelativeLayout appVideoTopBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoTopBox == null) {
        break missingId;
      }

      id = R.id.app_video_volume;
      TextView appVideoVolume = ViewBindings.findChildViewById(rootView, id);
      if (appVideoVolume == null) {
        break missingId;
      }

      id = R.id.app_video_volume_box;
      LinearLayout appVideoVolumeBox = ViewBindings.findChildViewById(rootView, id);
      if (appVideoVolumeBox == null) {
        break missingId;
      }

      id = R.id.app_video_volume_icon;
      ImageView appVideoVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoVolumeIcon == null) {
        break missingId;
      }

      id = R.id.btn_toggle_ratio;
      ImageView btnToggleRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRatio == null) {
        break missingId;
      }

      id = R.id.dilogs;
      LinearLayout dilogs = ViewBindings.findChildViewById(rootView, id);
      if (dilogs == null) {
        break missingId;
      }

      id = R.id.eq_app_video_finish;
      ImageView eqAppVideoFinish = ViewBindings.findChildViewById(rootView, id);
      if (eqAppVideoFinish == null) {
        break missingId;
      }

      id = R.id.eq_app_video_title;
      TextView eqAppVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (eqAppVideoTitle == null) {
        break missingId;
      }

      id = R.id.eq_app_video_top_box;
      RelativeLayout eqAppVideoTopBox = ViewBindings.findChildViewById(rootView, id);
      if (eqAppVideoTopBox == null) {
        break missingId;
      }

      id = R.id.eq_img_equaliser;
      ImageView eqImgEqualiser = ViewBindings.findChildViewById(rootView, id);
      if (eqImgEqualiser == null) {
        break missingId;
      }

      id = R.id.eq_img_menu;
      ImageView eqImgMenu = ViewBindings.findChildViewById(rootView, id);
      if (eqImgMenu == null) {
        break missingId;
      }

      id = R.id.frl_eq_seek1;
      FrameLayout frlEqSeek1 = ViewBindings.findChildViewById(rootView, id);
      if (frlEqSeek1 == null) {
        break missingId;
      }

      id = R.id.frl_eq_seek2;
      FrameLayout frlEqSeek2 = ViewBindings.findChildViewById(rootView, id);
      if (frlEqSeek2 == null) {
        break missingId;
      }

      id = R.id.frl_eq_seek3;
      FrameLayout frlEqSeek3 = ViewBindings.findChildViewById(rootView, id);
      if (frlEqSeek3 == null) {
        break missingId;
      }

      id = R.id.frl_eq_seek4;
      FrameLayout frlEqSeek4 = ViewBindings.findChildViewById(rootView, id);
      if (frlEqSeek4 == null) {
        break missingId;
      }

      id = R.id.frl_eq_seek5;
      FrameLayout frlEqSeek5 = ViewBindings.findChildViewById(rootView, id);
      if (frlEqSeek5 == null) {
        break missingId;
      }

      // As with every lookup, the local's declared type, ImageView here, is what the found view
      // must be. The name plays no part in the cast.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_equaliser;
      ImageView imgEqualiser = ViewBindings.findChildViewById(rootView, id);
      if (imgEqualiser == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_mini;
      ImageView imgMini = ViewBindings.findChildViewById(rootView, id);
      if (imgMini == null) {
        break missingId;
      }

      id = R.id.img_unlock;
      ImageView imgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (imgUnlock == null) {
        break missingId;
      }

      id = R.id.img_volume;
      ImageView imgVolume = ViewBindings.findChildViewById(rootView, id);
      if (imgVolume == null) {
        break missingId;
      }

      id = R.id.lil_eq_textbox;
      LinearLayout lilEqTextbox = ViewBindings.findChildViewById(rootView, id);
      if (lilEqTextbox == null) {
        break missingId;
      }

      id = R.id.linearLayoutEqual;
      LinearLayout linearLayoutEqual = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEqual == null) {
        break missingId;
      }

      id = R.id.linearLayoutVisual;
      LinearLayout linearLayoutVisual = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVisual == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar3;
      SeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.seekBar4;
      SeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.seekBar5;
      SeekBar seekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar5 == null) {
        break missingId;
      }

      // Declared as a LinearLayout, so the view with this id must be a LinearLayout or a subclass,
      // whatever the name suggests.
      id = R.id.seekBarPreviewSDCard;
      LinearLayout seekBarPreviewSDCard = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPreviewSDCard == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subs_box;
      TextView subsBox = ViewBindings.findChildViewById(rootView, id);
      if (subsBox == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The cast to IjkVideoView happens on assignment, so the library class must be the exact
      // class or a superclass of the view in the layout.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.visualLinearLayout;
      LinearLayout visualLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (visualLinearLayout == null) {
        break missingId;
      }

      id = R.id.xyz;
      // Last lookup. Only once it succeeds do all required views exist, and the return below runs.
      RelativeLayout xyz = ViewBindings.findChildViewById(rootView, id);
      if (xyz == null) {
        break missingId;
      }

      // Locals are passed in the constructor's parameter order. Many share a type, such as
      // ImageView, TextView and LinearLayout, so two swapped arguments would still compile and
      // quietly put a view in the wrong field.
      return new GiraffePlayerBinding((RelativeLayout) rootView, appVideoBottomBox,
          appVideoBottomFRow, appVideoBottomSRow, appVideoBox, appVideoBrightness,
          appVideoBrightnessBox, appVideoBrightnessIcon, appVideoCenterBox, appVideoCurrentTime,
          appVideoEndTime, appVideoFastForward, appVideoFastForwardAll, appVideoFastForwardBox,
          appVideoFastForwardTarget, appVideoFinish, appVideoLoading, appVideoNext, appVideoPlay,
          appVideoPrevious, appVideoReplay, appVideoReplayIcon, appVideoResize, appVideoSeekBar,
          appVideoStatus, appVideoStatusText, appVideoTitle, appVideoTopBox, appVideoVolume,
          appVideoVolumeBox, appVideoVolumeIcon, btnToggleRatio, dilogs, eqAppVideoFinish,
          eqAppVideoTitle, eqAppVideoTopBox, eqImgEqualiser, eqImgMenu, frlEqSeek1, frlEqSeek2,
          frlEqSeek3, frlEqSeek4, frlEqSeek5, imageView, imgEqualiser, imgLock, imgMenu, imgMini,
          imgUnlock, imgVolume, lilEqTextbox, linearLayoutEqual, linearLayoutVisual, seekBar1,
          seekBar2, seekBar3, seekBar4, seekBar5, seekBarPreviewSDCard, spinner, subsBox, videoView,
          visualLinearLayout, xyz);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // full package:type/entry name, so a missing seekBar3, with all earlier lookups successful,
    // gives a message ending in id/seekBar3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return true: a caller gets either a
    // complete binding or this unchecked exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
