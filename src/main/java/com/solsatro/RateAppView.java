/*
 * Shows a five-star rating dialog that, depending on the stars picked, steers the user either to
 * the Play Store page or to a feedback e-mail. Star taps update the stars, the two action buttons
 * and the header image, using stateRate to track the chosen band. Either action records the rate
 * click through CheckAPP, which stops the repeated prompt, and then dismisses the dialog.
 * Analytics events mark when the dialog is shown and which exits are taken.
 */
package com.solsatro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.privenex.polarisoffice6.R;

public class RateAppView extends DialogFragment {

  private TextView btnRateApp, btnFeedBack;
  /**
   * Holds the five star views in order, so an index here equals the number of stars chosen minus
   * one.
   */
  private final ImageView[] buttons = new ImageView[5];
  private LinearLayout ctv;
  private ImageView imageView4, ivBackgroud;
  private int stateRate = 0; // 0: nothing selected, 1: three stars or fewer, 2: four stars or more

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Logged each time the view is created, so a recreated dialog logs another show.
      AnalyticsUtils.shared(getContext()).sendTracking("Rate_Show");
    return inflater.inflate(R.layout.dialog_rate_view, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    btnRateApp = view.findViewById(R.id.btn_rate_app);
    imageView4 = view.findViewById(R.id.imageView4);
    ivBackgroud = view.findViewById(R.id.imageView5);
    btnFeedBack = view.findViewById(R.id.btn_feedback);
    ctv = view.findViewById(R.id.ctv);
    // The ctv container stays hidden until the first star tap reveals it.
    ctv.setVisibility(View.GONE);
    addButtons(view);
    onClickView();
  }

  private void addButtons(View v) {
    buttons[0] = v.findViewById(R.id.btn_star_1);
    buttons[1] = v.findViewById(R.id.btn_star_2);
    buttons[2] = v.findViewById(R.id.btn_star_3);
    buttons[3] = v.findViewById(R.id.btn_star_4);
    buttons[4] = v.findViewById(R.id.btn_star_5);
    for (int i = 0; i < buttons.length; i++) {
      // A final copy of the loop index lets each listener report its own star.
      final int finalI = i;
      buttons[i].setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onClickStarIndex(finalI);
            }
          });
    }
  }

  private void onClickStarIndex(int index) {
    Log.e("onClickStarIndex", "index: " + index);
    if (stateRate == 0) {
      ctv.setVisibility(View.VISIBLE);
    }
    // Indexes 0 to 2 mean one to three stars and make feedback the only enabled action; indexes 3
    // and 4 enable rating instead.
    if (index <= 2) {
      selectTextButton(btnFeedBack, true);
      selectTextButton(btnRateApp, false);
      // The image is set only when the band changes, so repeated taps within the same band do not
      // reload it.
      if (stateRate != 1) {
        ivBackgroud.setImageResource(R.drawable.rate_bac_top1);
      }
      stateRate = 1;
    } else {
      selectTextButton(btnFeedBack, false);
      selectTextButton(btnRateApp, true);
      if (stateRate != 2) {
        ivBackgroud.setImageResource(R.drawable.rate_bac_top);
      }
      stateRate = 2;
    }
    // Fills every star up to the tapped one; tapping index 3 fills stars 0 to 3 and empties star
    // 4.
    for (int i = 0; i < buttons.length; i++) {
      if (i <= index) {
        buttons[i].setImageResource(R.drawable.ic_star_rate_fill);
      } else {
        buttons[i].setImageResource(R.drawable.ic_star_rate);
      }
    }
  }

  private void selectTextButton(TextView btn, Boolean enable) {
    if (!enable) {
      btn.setBackgroundResource(R.drawable.button_rate_backgroud1);
      btn.setTextColor(Color.BLACK);
      // A disabled button stays visible but ignores clicks.
      btn.setClickable(false);
    } else {
      btn.setBackgroundResource(R.drawable.button_rate_backgroud);
      btn.setTextColor(Color.WHITE);
      btn.setClickable(true);
    }
  }

  private void onClickView() {
    imageView4.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AnalyticsUtils.shared(getContext()).sendTracking("Rate_Done_Show");
            onBack();
          }
        });
    btnRateApp.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AnalyticsUtils.shared(getContext()).sendTracking("Rate_RateApp_Clicked");
            // Recorded before leaving, so checkRateAPP stops the every-third-open prompt; counts 0
            // and 1 still prompt.
            CheckAPP.setIsRateClick(getContext());
            onRate();
            onBack();
          }
        });
    btnFeedBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CheckAPP.setIsRateClick(getContext());
            onFeedBack();
            onBack();
          }
        });
  }

  private void onBack() {
    dismiss();
  }

  private void onRate() {
    final String appPackageName =
        getActivity().getPackageName(); // getPackageName() from Context or Activity object
    try {
      // Tries the Play Store app through the market scheme and falls back to the web page when no
      // app handles that intent.
      startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      startActivity(
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }

  private void onFeedBack() {
    Intent i = new Intent(Intent.ACTION_SEND);
    i.setType("plain/text");
    i.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.gpaddy_contact)});

    PackageInfo pInfo = null;

    try {
      pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The subject joins the app name, device model, Android release and app version, separated by
    // commas.
    i.putExtra(
        Intent.EXTRA_SUBJECT,
        getString(R.string.app_name_final)
            + ","
            + Build.MODEL
            + ","
            + Build.VERSION.RELEASE
            + ","
            + pInfo.versionName);
    i.putExtra(Intent.EXTRA_TEXT, "");
    // The chooser lets the user pick which installed app sends the message.
    startActivity(Intent.createChooser(i, getResources().getString(R.string.cm_hint_email)));
  }
}
