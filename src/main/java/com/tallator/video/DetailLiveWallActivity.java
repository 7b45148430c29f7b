/*
 * Shows one live wallpaper passed in the intent under "live_wall": its name, a lock icon when it
 * is locked, and a looping video preview streamed from API_Live.BASE_URL joined with the item's
 * video path. Tapping the set button applies the wallpaper at once when the item is unlocked or
 * the user is premium; otherwise it opens a dialog offering ads or a premium/trial screen.
 * Applying first looks for a cached copy under the app's files directory in "live_wall", and
 * downloads it with PRDownloader when missing, applying it once the download completes. The
 * isDownloading flag ties the two paths together by rejecting taps while a download is running.
 */
package com.tallator.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.solsatro.CheckAPP;
import com.privenex.polarisoffice6.R;
import com.renterix.config.AdsTask;
import com.tallator.view.activity.PremiumActivity;
import com.tallator.view.activity.TrialActivity;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.io.IOException;

public class DetailLiveWallActivity extends AppCompatActivity {

    private LinearLayout llSetLiveWall;
    private ImageView imgBack;
    private SmoothProgressBar progressBar;
    private TextView tvName;
    private ImageView imgLock;
    private LiveWall liveWall;
    private RelativeLayout rlAds;
    private AdsTask adsTask;
    private VideoView videoView;
    /**
     * Set to true by initDownload and cleared on download completion or error; while true, the set
     * button shows a toast instead of starting a second download.
     */
    private boolean isDownloading = false;
    private int currentWindow;
    private int playbackPosition;
    private ProgressBar pbLoading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detai_live_wall);
        // Hides the status bar so the preview fills the screen.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        llSetLiveWall = (LinearLayout) findViewById(R.id.ll_set_live_wall);
        imgBack = (ImageView) findViewById(R.id.img_back);
        progressBar = (SmoothProgressBar) findViewById(R.id.progress);
        pbLoading = findViewById(R.id.pb_loading);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgLock = (ImageView) findViewById(R.id.img_lock);
        rlAds = (RelativeLayout) findViewById(R.id.rl_ads);
        adsTask = AdsTask.getInstance();
        videoView = findViewById(R.id.video_view_live);
        // Both timeouts are 30 seconds; the downloader is initialised here on every creation,
        // before any download can be started from the set button.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is attached before liveWall is assigned below, which works because liveWall
        // is only read when the user taps, after onCreate has finished.
        llSetLiveWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decision trace: downloading gives a toast; unlocked item, or locked item with
                // premium, calls beginSetWallpaper; locked item without premium calls
                // askOptionUseTool.
                if (isDownloading == false) {
                    if (liveWall.isLock() == true) {
                        if (CheckAPP.isPremium(DetailLiveWallActivity.this)) {
                            beginSetWallpaper();
                        } else {
                            askOptionUseTool();
                        }
                    } else {
                        beginSetWallpaper();
                    }
                }else {
                    Toast.makeText(DetailLiveWallActivity.this, "Please wait, we are loading this item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Precondition: the launching intent must carry a LiveWall under "live_wall", because the
        // next line dereferences it and a missing extra yields null.
        liveWall = (LiveWall) getIntent().getSerializableExtra("live_wall");
        tvName.setText(liveWall.getName());
        if (liveWall.isLock() == true) {
            imgLock.setVisibility(View.VISIBLE);
        } else {
            imgLock.setVisibility(View.GONE);
        }
        initEXO();
    }

    public void initEXO() {
        // The same base URL and video path are joined again in beginSetWallpaper for the download,
        // so the preview and the applied file come from one source.
        Uri videoUri = Uri.parse(API_Live.BASE_URL + liveWall.getVideo());

        videoView.setVideoURI(videoUri);
        // The loading spinner stays visible until the player is prepared; looping is set on the
        // MediaPlayer because VideoView offers no looping option itself.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                videoView.start();
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * url is the source, pathFolder and name pick where PRDownloader writes, and path is the file
     * later applied, so path must equal pathFolder plus name for the downloaded file to be the one
     * set.
     */
    public void initDownload(String url, final String pathFolder, String name, final String path) {
        // Raised before the request starts so taps made while it is queued are already rejected.
        isDownloading = true;
        PRDownloader.download(url, pathFolder, name)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // The progress bar is shown on start or resume and hidden on pause,
                        // completion and error.
                        progressBar.setVisibility(View.VISIBLE);

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        progressBar.setVisibility(View.GONE);

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Applies the newly written file, then clears the flag so the button works
                        // again.
                        progressBar.setVisibility(View.GONE);
                        Utils.setWallpager(DetailLiveWallActivity.this, new File(path), false);
                        isDownloading = false;
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Clearing the flag on error lets the user retry with another tap.
                        isDownloading = false;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(DetailLiveWallActivity.this, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
    }

    /**
     * Dialog shown for locked items when the user is not premium.
     */
    public void askOptionUseTool() {
        final Dialog dialog = new Dialog(DetailLiveWallActivity.this);
        dialog.setContentView(R.layout.dialog_ask_option);
        dialog.show();
        RelativeLayout rlSeeAds = dialog.findViewById(R.id.ll_see_ads);
        RelativeLayout rlPremium = dialog.findViewById(R.id.ll_premium);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSeeAds = dialog.findViewById(R.id.tv_see_ads);
        // Read once when the dialog opens; the see-ads click below reuses this value, so the wait
        // shown does not change while the dialog stays open.
        boolean isTimeADS = adsTask.checkTimeConventADS(DetailLiveWallActivity.this);
        if (!isTimeADS) {
            // Before the ads time is reached, the label shows the remaining minutes from AdsTask
            // instead of the see-ads text.
            tvSeeAds.setText("Wait " + adsTask.getTimeADSPFD(DetailLiveWallActivity.this) + " minutes ");
        } else {
            tvSeeAds.setText(R.string.see_ads_to_use);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rlSeeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click dismisses the dialog and, when the wait has not yet elapsed, repeats
                // the remaining minutes in a toast.
                dialog.dismiss();
                if (!isTimeADS) {
                    Toast.makeText(DetailLiveWallActivity.this, "Need to wait " + adsTask.getTimeADSPFD(DetailLiveWallActivity.this) + " minutes to continue execution.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap alternates between the premium and trial screens, stored under
                // "TRIAL_OR_PREMIUM" with a default of 1: the first tap opens PremiumActivity and
                // stores 2, the next opens TrialActivity and stores 1.
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name_final),Context.MODE_PRIVATE);
                int number = sharedPreferences.getInt("TRIAL_OR_PREMIUM",1);
                if(number==1){
                    startActivity(new Intent(DetailLiveWallActivity.this, PremiumActivity.class));
                    sharedPreferences.edit().putInt("TRIAL_OR_PREMIUM",2).apply();
                }else {
                    startActivity(new Intent(DetailLiveWallActivity.this, TrialActivity.class));
                    sharedPreferences.edit().putInt("TRIAL_OR_PREMIUM",1).apply();
                }
            }
        });


    }

    public void beginSetWallpaper() {
        // Cache location: a name "Ocean" maps to <filesDir>/live_wall/Ocean.mp4.
        String path = this.getFilesDir().getAbsolutePath() + "/live_wall/";
        File file = new File(path + liveWall.getName() + ".mp4");
        // The file name comes from the item's name, so a name containing "../" could resolve
        // outside the cache folder; in that case the method returns without applying or
        // downloading anything.
        if (!isInsideFolder(file, new File(path))) {
            return;
        }
        // A cached copy is applied directly, so each wallpaper is downloaded at most once while
        // its file remains.
        if (file.exists()) {
            Utils.setWallpager(DetailLiveWallActivity.this, new File(file.getAbsolutePath()), false);
        } else {
            initDownload(API_Live.BASE_URL + liveWall.getVideo(),
                    path, liveWall.getName() + ".mp4", path + liveWall.getName() + ".mp4");
        }
    }

    private static boolean isInsideFolder(File file, File folder) {
        try {
            // Appending the separator keeps a sibling folder such as "live_wall2" from passing the
            // prefix test; canonical paths resolve ".." and symbolic links before comparing.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns, for example from the premium screen, the ad container is emptied
        // if premium is now active.
        if (CheckAPP.isPremium(DetailLiveWallActivity.this)) {
            rlAds.removeAllViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
