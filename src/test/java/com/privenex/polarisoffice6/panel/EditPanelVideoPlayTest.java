/*
 * Opens a presentation in edit mode, seeds the engine's media info with looping on, then has the
 * engine report a selected object and taps inside its bounds so the more menu's Properties opens
 * the video play panel. The repeat check box is read to confirm it mirrors the engine's loop, then
 * clicked to confirm the change reaches the video API. Repeating the tap and Properties shows the
 * same menu item toggles the panel closed. The main looper is idled after each Properties click so
 * posted UI work finishes before views are looked up.
 */
package com.privenex.polarisoffice6.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privenex.engine.api.property.VideoAPI;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.ViewerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video play panel: Properties of a selected video shows its repeat box, which shows and sets
 * the engine's loop.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelVideoPlayTest {

    /**
     * Supplies the storage folder and the started state that open() takes.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    @Test
    public void propertiesOfASelectedVideoShowTheRepeatBoxThatSetsTheLoop() throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(viewers.storage, "talk.pptx", viewers.started);
        ((EvBaseEditorFragment) viewer).setViewMode(false);
        // Set before the panel opens, so the box's initial state must come from the engine: loop
        // true should show as checked.
        EV.MEDIA_INFO loop = new EV.MEDIA_INFO();
        loop.bLoop = true;
        EvInterface.getInterface().ISetMediaInfo(loop);

        // the engine selects a video, the user taps it and picks Properties from the more menu
        EngineTestDoc.select(0, 0);
        // The later tap at 200,320 falls inside this rectangle, which spans x 100 to 300 and y 300
        // to 340, so it lands on the object.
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
        // Looping started true, so one click of the checked box must leave the video API reporting
        // false.
        assertFalse(VideoAPI.getInstance().getVideoRepeatValue());

        // Properties again closes the panel
        ViewerTestSupport.tap(viewer.getScreenView(), 200, 320);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Properties");
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup means the panel's views were removed from the activity, not merely hidden.
        assertNull(viewer.getActivity().findViewById(R.id.checkbox_repeat_video));
    }
}
