package com.privenex.polarisoffice6.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.document.manager.start.StartSupport;
import com.privenex.engine.api.property.VideoAPI;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.ViewerTestSupport;
import com.privenex.porting.ActFragManager;
import com.tallator.SampleLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video play panel: Properties of a selected video shows its repeat box, which shows and sets
 * the engine's loop.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelVideoPlayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
        SampleLauncher.isOpenFromApp = true;
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--)
            started.get(i).pause().stop().destroy();
        ActFragManager.getInstance().finishCurrentViewer();
        EvInterface.getInterface().ISetEngineListener(null, null, null);
    }

    @Test
    public void propertiesOfASelectedVideoShowTheRepeatBoxThatSetsTheLoop() throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(tmp.getRoot(), "talk.pptx", started);
        ((EvBaseEditorFragment) viewer).setViewMode(false);
        EV.MEDIA_INFO loop = new EV.MEDIA_INFO();
        loop.bLoop = true;
        EvInterface.getInterface().ISetMediaInfo(loop);

        // the engine selects a video, the user taps it and picks Properties from the more menu
        EngineTestDoc.select(0, 0);
        viewer.getObjectProc().setObjectInfo(16, 0, new Rect(100, 300, 300, 340), false);
        ViewerTestSupport.tap(viewer.getScreenView(), 200, 320);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Properties");
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox repeat = (CheckBox) viewer.getActivity().findViewById(R.id.checkbox_repeat_video);
        assertTrue(repeat.isShown());
        assertTrue(repeat.isChecked());
        assertEquals(viewer.getString(R.string.dm_repeat_video),
                ((TextView) viewer.getActivity().findViewById(R.id.anchor_video_play)).getText().toString());
        repeat.performClick();
        assertFalse(VideoAPI.getInstance().getVideoRepeatValue());

        // Properties again closes the panel
        ViewerTestSupport.tap(viewer.getScreenView(), 200, 320);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Properties");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewer.getActivity().findViewById(R.id.checkbox_repeat_video));
    }
}
