package com.privenex.polarisoffice6.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import com.document.manager.start.StartSupport;
import com.privenex.engine.api.property.VideoAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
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
 * The video play panel over a slide show's video: its repeat box shows and sets the engine's loop.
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
    public void repeatBoxShowsAndSetsTheVideoLoop() throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(tmp.getRoot(), "talk.pptx", started);
        EV.MEDIA_INFO loop = new EV.MEDIA_INFO();
        loop.bLoop = true;
        EvInterface.getInterface().ISetMediaInfo(loop);

        EditPanelVideoPlay panel = new EditPanelVideoPlay(viewer, new EditPanelCommand(), 0);
        panel.cmdUI();  // not inflated yet: nothing to show
        panel.inflate();
        CheckBox repeat = (CheckBox) panel.findViewById(R.id.checkbox_repeat_video);
        assertTrue(repeat.isChecked());
        assertEquals(viewer.getString(R.string.dm_repeat_video),
                ((TextView) panel.findViewById(R.id.anchor_video_play)).getText().toString());

        repeat.performClick();
        assertFalse(VideoAPI.getInstance().getVideoRepeatValue());

        loop.bLoop = true;
        EvInterface.getInterface().ISetMediaInfo(loop);
        panel.cmdUI();
        assertTrue(repeat.isChecked());
    }
}
