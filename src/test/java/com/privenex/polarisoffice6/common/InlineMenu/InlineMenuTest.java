package com.privenex.polarisoffice6.common.InlineMenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.document.manager.start.StartSupport;
import com.privenex.document.function.PhDocEditFunction;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The inline menus of the viewers: a selection on the page gives the buttons of its document
 * type, and the buttons reach the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class InlineMenuTest {

    // what the engine allows on a selection (its status bits)
    private static final int COPY = 0x400000, CUT = 0x800000, PASTE = 0x200, SELECT_ALL = 0x400;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File storage;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
        SampleLauncher.isOpenFromApp = true;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started)
            c.pause().stop().destroy();
        ActFragManager.getInstance().finishCurrentViewer();
        EvInterface.getInterface().ISetEngineListener(null, null, null);
    }

    private EvBaseViewerFragment open(String name, boolean edit) throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(storage, name, started);
        if (edit)
            ((EvBaseEditorFragment) viewer).setViewMode(false);
        return viewer;
    }

    /** The engine selects an object of the type (3 marked text) over the rect, and the user taps it. */
    private MainInlineMenu select(EvBaseViewerFragment viewer, int caretMode, int status, int objectType, int baseType) {
        EngineTestDoc.select(caretMode, status);
        viewer.getObjectProc().setObjectInfo(objectType, baseType, new Rect(100, 300, 300, 340), false);
        ViewerTestSupport.tap(viewer.getScreenView(), 200, 320);
        return viewer.getInlineMenu();
    }

    private static int[] moreItems(MainInlineMenu menu) {
        return menu.getMoreMenu().getItems();
    }

    @Test
    public void markedTextInTheWordEditorGetsItsMenuAndCopyReachesTheEngine() throws Exception {
        EvBaseViewerFragment viewer = open("report.docx", true);
        MainInlineMenu menu = select(viewer, 2, COPY | CUT | SELECT_ALL, 3, 0);

        assertTrue(menu instanceof WordEditorMainInlineMenu);
        assertTrue(menu.isShowing());
        // select all, cut, copy, and more: a new memo
        assertArrayEquals(new int[] {16, 2, 1, 5}, menu.getItems());
        assertArrayEquals(new int[] {80}, moreItems(menu));
        // the spelling of the touched word was asked for at the touch
        assertArrayEquals(new int[] {200, 320}, EngineTestDoc.spellPoint());

        menu.performItem(1);
        assertEquals(1, EngineTestDoc.lastEditCommand());
        assertFalse(menu.isShowing());
    }

    @Test
    public void menuItemsFollowTheDocumentTypeAndTheSelection() throws Exception {
        // a document only viewed offers copy and nothing to change
        EvBaseViewerFragment word = open("view.docx", false);
        assertArrayEquals(new int[] {1}, select(word, 2, COPY | CUT | SELECT_ALL, 3, 0).getItems());
        // a caret with nothing marked gives no menu
        assertFalse(select(word, 1, 0, 0, 0).isShowing());

        // an empty spot of a slide offers a new memo
        EvBaseViewerFragment slide = open("talk.pptx", true);
        MainInlineMenu slideMenu = select(slide, 6, 0, 0, 0);
        assertTrue(slideMenu instanceof SlideEditorMainInlineMenu);
        assertArrayEquals(new int[] {19}, slideMenu.getItems());

        // marked text of a pdf can be copied only while its handles show
        EvBaseViewerFragment pdf = open("paper.pdf", false);
        assertFalse(select(pdf, 2, COPY, 3, 0).isShowing());
        pdf.getObjectProc().getTextMarkInfo_for_popup().mIsDrawBar = true;
        MainInlineMenu pdfMenu = select(pdf, 2, COPY, 3, 0);
        assertArrayEquals(new int[] {1, 5}, pdfMenu.getItems());
        // share and search the text
        assertArrayEquals(new int[] {30, 81}, moreItems(pdfMenu));

        // in find mode the found text can be copied whatever the status
        word.setActionMode(PhBaseDefine.PhActionMode.FIND);
        assertArrayEquals(new int[] {1}, select(word, 2, 0, 3, 0).getItems());
    }

    @Test
    public void sheetCellsGetCutCopyAndTheCellCommands() throws Exception {
        EvBaseViewerFragment sheet = open("book.xlsx", true);
        MainInlineMenu menu = select(sheet, 0, 0, 1, 1);
        assertTrue(menu instanceof SheetEditorMainInlineMenu);
        // cut, copy, delete and more
        assertArrayEquals(new int[] {2, 1, 3, 5}, menu.getItems());
        // copy format, insert and delete cells, clear, merge, show selection, row height, column width, format, new memo
        assertArrayEquals(new int[] {67, 75, 50, 51, 93, 56, 53, 65, 80}, moreItems(menu));

        // copying the format offers pasting it the next time
        menu.performItem(5);
        menu.getMoreMenu().performItem(67);
        menu = select(sheet, 0, 0, 1, 1);
        assertTrue(contains(moreItems(menu), 48));
    }

    @Test
    public void memosAreAddedMovedBetweenAndDeletedFromTheMenu() throws Exception {
        EvBaseViewerFragment sheet = open("notes.xlsx", true);
        MainInlineMenu menu = select(sheet, 0, 0, 1, 1);
        menu.getMoreMenu().performItem(80);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText text = (EditText) shadowOf(dialog).getView();
        text.setText("Check the totals");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check the totals", EvInterface.getInterface().IGetCommentText());

        // the cell holds a memo now: the menu edits it instead of adding one
        menu = select(sheet, 0, 0, 1, 1);
        assertTrue(contains(moreItems(menu), 22));
        assertFalse(contains(moreItems(menu), 80));
        menu.getMoreMenu().performItem(22);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check the totals", ((EditText) shadowOf(dialog).getView()).getText().toString());
        // next memo, then delete the one shown
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MemoAPI.getInstance().getMemo());
        assertTrue(contains(moreItems(select(sheet, 0, 0, 1, 1)), 80));
    }

    @Test
    public void aUrlLinkOpensThroughAnIntentIsEditedAndDeletedAndASlideLinkTurnsThePage() throws Exception {
        EvBaseViewerFragment word = open("links.docx", true);
        HyperLinkAPI.getInstance().setURLHyperLink("site", "HTTP://example.org/page");
        MainInlineMenu menu = select(word, 2, COPY, 3, 0);
        // open and edit the link
        assertTrue(contains(moreItems(menu), 23));
        assertTrue(contains(moreItems(menu), 24));
        menu.getMoreMenu().performItem(23);
        Intent view = shadowOf(word.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/page", view.getDataString());

        // edit link: a new address is opened from then on
        menu = select(word, 2, COPY, 3, 0);
        menu.getMoreMenu().performItem(24);
        AlertDialog editor = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText address = (EditText) editor.findViewById(com.privenex.polarisoffice6.R.id.hyperlink_address);
        assertEquals("HTTP://example.org/page", address.getText().toString());
        address.setText("https://example.org/new");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select(word, 2, COPY, 3, 0).getMoreMenu().performItem(23);
        assertEquals("https://example.org/new", shadowOf(word.getActivity()).getNextStartedActivity().getDataString());

        // once deleted in the editor, the link is no longer offered
        select(word, 2, COPY, 3, 0).getMoreMenu().performItem(24);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(contains(moreItems(select(word, 2, COPY, 3, 0)), 23));

        EvBaseViewerFragment slide = open("deck.pptx", false);
        HyperLinkAPI.getInstance().setSlideLink("to three", HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE, 3);
        menu = select(slide, 6, 0, 5, 2);
        assertTrue(contains(moreItems(menu), 23));
        menu.getMoreMenu().performItem(23);
        assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
    }

    @Test
    public void cutDeleteCropViewPictureAndSpellingReachTheEngine() throws Exception {
        EvBaseViewerFragment word = open("cut.docx", true);
        ClipboardManager clipboard = (ClipboardManager) word.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Hello world"));
        select(word, 1, PASTE, 0, 0);
        ViewerTestSupport.clickPopup("Paste");
        select(word, 2, COPY | CUT | SELECT_ALL, 3, 0);
        ViewerTestSupport.clickPopup("Select all");
        ViewerTestSupport.clickPopup("Cut");
        assertEquals("", EngineTestDoc.text());
        assertEquals("Cut.", ShadowToast.getTextOfLatestToast());

        // pasted back, marked and deleted
        select(word, 1, PASTE, 0, 0);
        ViewerTestSupport.clickPopup("Paste");
        select(word, 2, COPY | CUT | SELECT_ALL, 3, 0);
        ViewerTestSupport.clickPopup("Select all");
        select(word, 4, COPY | CUT, 3, 0);
        ViewerTestSupport.clickPopup("Delete");
        assertEquals("", EngineTestDoc.text());

        // a picture: the engine crops it in crop mode, and it is shown
        select(word, 6, 0, 5, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Crop");
        assertEquals(PhBaseDefine.PhActionMode.CROP, word.getActionMode());
        select(word, 6, 0, 5, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("View picture");
        AlertDialog picture = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(((ImageView) shadowOf(picture).getView()).getDrawable());

        // a misspelt word is corrected
        EngineTestDoc.misspell("teh");
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Spelling");
        AlertDialog spelling = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText correction = (EditText) ((ViewGroup) shadowOf(spelling).getView()).getChildAt(0);
        assertEquals("teh", correction.getText().toString());
        correction.setText("the");
        spelling.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("teh", EngineTestDoc.searchText());
        assertEquals("the", EngineTestDoc.replaceText());
    }

    @Test
    public void memosAreWrittenShownInEditMovedAndDeleted() throws Exception {
        EvBaseViewerFragment word = open("memo.docx", true);
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("New memo");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Check the figures");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Edit memo");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check the figures", ((EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MemoAPI.getInstance().getSimpleMemoIdArray().length);
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        assertNotNull(StartSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "New memo"));

        // two memos on a slide: Next moves from the one shown to the other
        EvBaseViewerFragment slide = open("notes.pptx", true);
        for (String text : new String[] {"One", "Two"}) {
            select(slide, 6, 0, 20, 0);
            ViewerTestSupport.clickPopup("New memo");
            select(slide, 6, 0, 20, 0);
            ViewerTestSupport.clickPopup("Edit memo");
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(text);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        select(slide, 6, 0, 20, 0);
        ViewerTestSupport.clickPopup("Edit memo");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Two", ((EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("One", ((EditText) shadowOf(dialog).getView()).getText().toString());
    }

    @Test
    public void aMultiSelectionOfPicturesOrOfShapesWithPointsGetsItsPanel() throws Exception {
        EvBaseViewerFragment slide = open("objects.pptx", true);
        Field field = EvBaseViewerFragment.class.getDeclaredField("mDocFunction");
        field.setAccessible(true);
        PhDocEditFunction function = (PhDocEditFunction) field.get(slide);
        slide.getObjectProc().setMultiInfo(new int[] {5, 5});
        slide.getObjectProc().setObjectInfo(113, 0, new Rect(100, 300, 300, 340), false);
        assertEquals(19, function.getShowPanelType());
        slide.getObjectProc().setMultiInfo(new int[] {8, 8});
        assertEquals(14, function.getShowPanelType());
    }

    private static boolean contains(int[] items, int id) {
        for (int item : items)
            if (item == id)
                return true;
        return false;
    }
}
