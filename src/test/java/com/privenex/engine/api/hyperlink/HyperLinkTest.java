/*
 * Exercises the hyperlink API on a new Word document opened through EngineTestDoc. Setting a
 * second URL link changes the existing link's text and address. runHyperlink turns an address into
 * an ACTION_VIEW intent on an activity. Deleting the link leaves no link info and marks the
 * document modified.
 */
package com.privenex.engine.api.hyperlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyperLinkTest {

    @Test
    public void insertEditFollowAndDeleteUrlLink() {
        EvInterface engine = EngineTestDoc.open("letter.docx");
        HyperLinkAPI link = HyperLinkAPI.getInstance();

        link.setURLHyperLink("site", "https://example.org");
        // The second call updates the same link rather than adding one: the info read next carries
        // this text, and the engine keeps the address exactly as given, upper-case scheme
        // included.
        link.setURLHyperLink("our site", "HTTPS://Example.org/A");
        HyperLinkAPI.HyperLinkInfo info = link.getHyperLinkInfo();
        assertEquals(HyperLinkAPI.WS_LINKTYPE.URL, info.oWSLinkType);
        assertEquals("our site", info.szHyperText);
        assertEquals("HTTPS://Example.org/A", engine.IGetHyperLinkInfo(false, 0, 0).szHyperLink);

        // Only the scheme is lower-cased for the browser.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        link.runHyperlink(activity, info.szHyperLink);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://Example.org/A", started.getDataString());
        // a scheme that no installed app takes is ignored
        shadowOf(activity.getApplication()).checkActivities(true);
        link.runHyperlink(activity, "unknown:thing");
        assertNull(shadowOf(activity).getNextStartedActivity());

        link.setLinkDelete();
        assertNull(link.getHyperLinkInfo());
        assertTrue(engine.IDocumentModified_Editor());
    }
}
