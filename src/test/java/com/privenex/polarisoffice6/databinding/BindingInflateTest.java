/*
 * Runs one test per generated view binding class, each run named by that class's simple name. The
 * runner calls bindings() once, then for each parameter array builds a fresh test instance through
 * the constructor, which keeps only the class. The test builds an AppCompat activity, gives it the
 * app's theme, looks up the binding's static inflate method by reflection and calls it with a
 * throwaway FrameLayout as parent. Reaching the final assertion without an exception is the main
 * check; the non-null root confirms a binding really came back.
 */
package com.privenex.polarisoffice6.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice6.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Each binding inflates its own layout in an activity with the app's theme and finds every view
 * it reads: bind() throws if an id is missing or a view has the wrong class. A plain Application
 * keeps the app's own start-up out of this test.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    /**
     * The "{0}" pattern labels each run with the first element of its parameter array, the
     * binding's simple name, so a failure report names the binding that broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> bindings() {
        // The list is written by hand: a binding added to the app is not covered until it is added
        // here.
        List<Class<?>> classes = Arrays.asList(
                AFragmentPdfToolBinding.class,
                ActivityConvert2Binding.class,
                ActivityDetaiLiveWallBinding.class,
                ActivityDownloadBinding.class,
                ActivityGetInputNameToMergeBinding.class,
                ActivityPasscodeBinding.class,
                ActivityPdfBinding.class,
                ActivityPdftoExcelBinding.class,
                ActivityPerBinding.class,
                ActivityPickAudioBinding.class,
                ActivityPickImageMusicBinding.class,
                ActivityPickItemHideBinding.class,
                ActivityPremiumBinding.class,
                ActivityPreviewLiveWallBinding.class,
                ActivityPrivateBoxBinding.class,
                ActivityQuestionBinding.class,
                ActivityRotateBinding.class,
                ActivitySplashBinding.class,
                ActivityTemplateBinding.class,
                ActivityTrialBinding.class,
                ActivityVideoPlayerBinding.class,
                AdsDialogLoadingBinding.class,
                BottomsheetFileDetailBinding.class,
                CellPdfPageBinding.class,
                CustomDialog1Binding.class,
                CustomDialogBinding.class,
                CustomPlaybackControlViewBinding.class,
                DialogAskOptionBinding.class,
                DialogCompressBinding.class,
                DialogDeleteRootBinding.class,
                DialogDetailPrivateBinding.class,
                DialogMessageBinding.class,
                DialogPasswordSafeBoxBinding.class,
                FragmentLiveWallBinding.class,
                FragmentMainBinding.class,
                FragmentPicturePrivateBinding.class,
                FragmentRecentBinding.class,
                FragmentVideoPrivateBinding.class,
                GiraffePlayerBinding.class,
                IpaBannerBinding.class,
                ItemAlbumLibraryBinding.class,
                ItemAudioPrivateBinding.class,
                ItemCategoryLiveWapaperBinding.class,
                ItemChooseSongBinding.class,
                ItemDirectoryImageBinding.class,
                ItemImagePickBinding.class,
                ItemImagePrivateBinding.class,
                ItemPremiumBinding.class,
                ItemPreviewLiveBinding.class,
                ItemTemplateBinding.class,
                ItemVideoPickBinding.class,
                ItemVideoPrivateBinding.class,
                LayoutCustomDialogPdfOptionBinding.class,
                LayoutListBinding.class,
                LayoutListTsBinding.class,
                ListPdfFileRow2Binding.class,
                ListPdfFileRowBinding.class,
                ListPdfFileRowMultiChoiceBinding.class,
                MainHwpActivityBinding.class,
                MainPdfActivityBinding.class,
                MainRtfActivityBinding.class,
                MainSheetActivityBinding.class,
                MainSlideViewActivityBinding.class,
                MainWordActivityBinding.class,
                SampleItemBinding.class,
                SampleMainBinding.class,
                SaveTestBinding.class,
                SettingListItemBinding.class,
                SettingMainBinding.class,
                SheetManagerPemisionBinding.class,
                TextActivityLayoutBinding.class,
                VideoItemBinding.class,
                VideoL1Binding.class,
                VideoLBinding.class);
        // Each array must match the constructor's parameters in order and type, a String and then
        // the Class, or the runner cannot build the test.
        List<Object[]> params = new ArrayList<>();
        for (Class<?> c : classes) {
            // For example ActivityPdfBinding.class becomes {"ActivityPdfBinding",
            // ActivityPdfBinding.class}.
            params.add(new Object[] {c.getSimpleName(), c});
        }
        return params;
    }

    /**
     * The binding under test for this run, set once by the runner through the constructor.
     */
    private final Class<?> bindingClass;

    /**
     * The name is accepted only so the parameter array lines up with the constructor; the runner
     * has already used it for the run's label.
     */
    public BindingInflateTest(String name, Class<?> bindingClass) {
        this.bindingClass = bindingClass;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        // get() only creates the activity without moving it through its lifecycle, which is enough
        // to serve as a context for inflation.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The theme is set before the inflater is taken from the activity, so theme attributes and
        // AppCompat widgets in the layouts resolve against the app's theme rather than the
        // activity's default.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A real parent lets the layout's root keep its XML layout parameters; with attachToParent
        // false the root is not added to it.
        ViewGroup parent = new FrameLayout(activity);

        ViewBinding binding;
        try {
            // The three-argument form exists for ordinary layouts; the method is static, so invoke
            // takes null as the receiver.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // An exception thrown inside inflate or bind arrives wrapped in
            // InvocationTargetException and fails the test through the throws clause.
            binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeLayout) {
            // A <merge> layout inflates straight into its parent.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            // This form always attaches to the given parent, which is why a non-null FrameLayout
            // is passed in both branches.
            binding = (ViewBinding) inflate.invoke(null, inflater, parent);
        }
        // getRoot is the view the binding holds; for a merge layout it is the parent passed in.
        assertNotNull(binding.getRoot());
    }
}
