/*
 * Robolectric tests of the inline menu a viewer shows after a tap on its page. Each test opens a
 * document through ViewerTestSupport, switching to edit mode if needed. The select helper sets the
 * engine's caret mode and status bits on EngineTestDoc, gives the object handler an object type
 * and rect, and taps the rect's centre so the viewer builds its menu. The tests compare the popup
 * buttons' command ids with the expected lists, click buttons by text, answer the dialogs they
 * open, and check the result in the engine, MemoAPI, HyperLinkAPI or a started intent. A clicked
 * command closes the popup, so tests call select again before reading the next menu.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.ViewerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The inline menus of the viewers: a selection on the page gives the buttons of its document
 * type, and the buttons reach the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class InlineMenuTest {

    // what the engine allows on a selection (its status bits)
    private static final int COPY = 0x400000, CUT = 0x800000, PASTE = 0x200, SELECT_ALL = 0x400;

    /**
     * The rule gives each test a fresh storage folder. Every viewer opened in a test, even several
     * in one test, is destroyed after it.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    /**
     * Opens the file in view mode. With edit set, the fragment is cast to EvBaseEditorFragment and
     * leaves view mode, which throws ClassCastException for a viewer that is not an editor.
     */
    private EvBaseViewerFragment open(String name, boolean edit) throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(viewers.storage, name, viewers.started);
        if (edit)
            ((EvBaseEditorFragment) viewer).setViewMode(false);
        return viewer;
    }

    /** The engine selects an object of the type (3 marked text) over the rect, and the user taps it. */
    private MainInlineMenu select(EvBaseViewerFragment viewer, int caretMode, int status, int objectType, int baseType) {
        // The engine state must be set before the tap, because the menu is built from it when the
        // tap arrives.
        EngineTestDoc.select(caretMode, status);
        viewer.getObjectProc().setObjectInfo(objectType, baseType, new Rect(100, 300, 300, 340), false);
        // The tap falls at the centre of the rect: x = (100 + 300) / 2 = 200 and y = (300 + 340) /
        // 2 = 320.
        ViewerTestSupport.tap(viewer.getScreenView(), 200, 320);
        // The menu object is returned even when no popup shows, so callers test isShowing() for
        // that case.
        return viewer.getInlineMenu();
    }

    /** More pressed: the commands of the more menu. */
    private static int[] moreItems() {
        // Needs a showing popup with a More button. popupItems then reads the popup that More
        // opened, and throws IllegalStateException if none shows.
        ViewerTestSupport.clickPopup("More");
        return ViewerTestSupport.popupItems();
    }

    @Test
    public void markedTextInTheWordEditorGetsItsMenuAndCopyReachesTheEngine() throws Exception {
        EvBaseViewerFragment viewer = open("report.docx", true);
        // Caret mode 2 with object type 3, the marked text of the select helper's comment, in the
        // Word editor.
        MainInlineMenu menu = select(viewer, 2, COPY | CUT | SELECT_ALL, 3, 0);

        assertTrue(menu instanceof WordEditorMainInlineMenu);
        // select all, cut, copy, and more: a new memo
        assertArrayEquals(new int[] {16, 2, 1, 5}, ViewerTestSupport.popupItems());
        // the spelling of the touched word was asked for at the touch
        assertArrayEquals(new int[] {200, 320}, EngineTestDoc.spellPoint());

        // The engine's last edit command becomes 1, the same id the Copy button carries in
        // popupItems, and the menu closes.
        ViewerTestSupport.clickPopup("Copy");
        assertEquals(1, EngineTestDoc.lastEditCommand());
        assertFalse(menu.isShowing());
        // Selects again because Copy closed the menu, so More can be pressed in a fresh one.
        select(viewer, 2, COPY | CUT | SELECT_ALL, 3, 0);
        assertArrayEquals(new int[] {80}, moreItems());
    }

    @Test
    public void menuItemsFollowTheDocumentTypeAndTheSelection() throws Exception {
        // a document only viewed offers copy and nothing to change
        EvBaseViewerFragment word = open("view.docx", false);
        // The same selection as in the editor test gives only Copy (1) while the document is only
        // viewed.
        select(word, 2, COPY | CUT | SELECT_ALL, 3, 0);
        assertArrayEquals(new int[] {1}, ViewerTestSupport.popupItems());
        // a caret with nothing marked gives no menu
        assertFalse(select(word, 1, 0, 0, 0).isShowing());

        // an empty spot of a slide offers a new memo
        EvBaseViewerFragment slide = open("talk.pptx", true);
        MainInlineMenu slideMenu = select(slide, 6, 0, 0, 0);
        assertTrue(slideMenu instanceof SlideEditorMainInlineMenu);
        assertArrayEquals(new int[] {19}, ViewerTestSupport.popupItems());
        // a slide menu made with the editor's object handler checks the slide's clipboard as well
        EngineTestDoc.select(1, PASTE);
        new SlideEditorMainInlineMenu(slide, slide.getScreenView(), slide.getObjectProc()).setMainInlineMenuItem();

        // marked text of a pdf can be copied only while its handles show
        EvBaseViewerFragment pdf = open("paper.pdf", false);
        // The pdf's text-mark bar is not drawn, so no menu shows.
        assertFalse(select(pdf, 2, COPY, 3, 0).isShowing());
        // Sets mIsDrawBar on the object handler's text-mark info, and the same selection then
        // shows Copy and More.
        pdf.getObjectProc().getTextMarkInfo_for_popup().mIsDrawBar = true;
        select(pdf, 2, COPY, 3, 0);
        assertArrayEquals(new int[] {1, 5}, ViewerTestSupport.popupItems());
        // share and search the text
        assertArrayEquals(new int[] {30, 81}, moreItems());

        // in find mode the found text can be copied whatever the status
        word.setActionMode(PhBaseDefine.PhActionMode.FIND);
        select(word, 2, 0, 3, 0);
        assertArrayEquals(new int[] {1}, ViewerTestSupport.popupItems());
    }

    @Test
    public void sheetCellsGetCutCopyAndTheCellCommands() throws Exception {
        EvBaseViewerFragment sheet = open("book.xlsx", true);
        // Caret mode 0 with object and base type 1 in a sheet gives the sheet editor's menu.
        MainInlineMenu menu = select(sheet, 0, 0, 1, 1);
        assertTrue(menu instanceof SheetEditorMainInlineMenu);
        // cut, copy, delete and more
        assertArrayEquals(new int[] {2, 1, 3, 5}, ViewerTestSupport.popupItems());
        // copy format, insert and delete cells, clear, merge, show selection, row height, column width, format, new memo
        assertArrayEquals(new int[] {67, 75, 50, 51, 93, 56, 53, 65, 80}, moreItems());

        // copying the format offers pasting it the next time
        ViewerTestSupport.clickPopup("Copy format");
        // Selects again, since the click closed the popup. The More list then includes 48.
        select(sheet, 0, 0, 1, 1);
        assertTrue(contains(moreItems(), 48));
    }

    @Test
    public void memosAreAddedMovedBetweenAndDeletedFromTheMenu() throws Exception {
        EvBaseViewerFragment sheet = open("notes.xlsx", true);
        select(sheet, 0, 0, 1, 1);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("New memo");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText text = (EditText) shadowOf(dialog).getView();
        text.setText("Check the totals");
        // The positive button stores the typed text. After idling, the engine returns it as the
        // comment text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check the totals", EvInterface.getInterface().IGetCommentText());

        // the cell holds a memo now: the menu edits it instead of adding one
        select(sheet, 0, 0, 1, 1);
        // 22 now appears and 80, the id the earlier lists give for a new memo, is gone.
        int[] more = moreItems();
        assertTrue(contains(more, 22));
        assertFalse(contains(more, 80));
        ViewerTestSupport.clickPopup("Edit memo");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check the totals", ((EditText) shadowOf(dialog).getView()).getText().toString());
        // next memo, then delete the one shown
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Next shows another dialog, so the latest one is fetched again before its negative button
        // deletes the memo shown.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MemoAPI.getInstance().getMemo());
        select(sheet, 0, 0, 1, 1);
        // With the memo deleted, 80 is offered again.
        assertTrue(contains(moreItems(), 80));
    }

    @Test
    public void aUrlLinkOpensThroughAnIntentIsEditedAndDeletedAndASlideLinkTurnsThePage() throws Exception {
        EvBaseViewerFragment word = open("links.docx", true);
        // The stored address has an upper-case scheme.
        HyperLinkAPI.getInstance().setURLHyperLink("site", "HTTP://example.org/page");
        select(word, 2, COPY, 3, 0);
        // open and edit the link
        int[] more = moreItems();
        assertTrue(contains(more, 23));
        assertTrue(contains(more, 24));
        ViewerTestSupport.clickPopup("Open link");
        Intent view = shadowOf(word.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/page", view.getDataString());

        // edit link: a new address is opened from then on
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Edit link");
        AlertDialog editor = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText address = (EditText) editor.findViewById(com.privenex.polarisoffice6.R.id.hyperlink_address);
        // The edit dialog shows the address as stored, with "HTTP" unchanged.
        assertEquals("HTTP://example.org/page", address.getText().toString());
        address.setText("https://example.org/new");
        // The positive button stores the new address, which the next Open link uses.
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Open link");
        assertEquals("https://example.org/new", shadowOf(word.getActivity()).getNextStartedActivity().getDataString());

        // once deleted in the editor, the link is no longer offered
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Edit link");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select(word, 2, COPY, 3, 0);
        assertFalse(contains(moreItems(), 23));

        EvBaseViewerFragment slide = open("deck.pptx", false);
        // A slide link to page 3 on a viewed deck.
        HyperLinkAPI.getInstance().setSlideLink("to three", HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE, 3);
        select(slide, 6, 0, 5, 2);
        assertTrue(contains(moreItems(), 23));
        ViewerTestSupport.clickPopup("Open link");
        // Opening a slide link moves the engine's current page to 3.
        assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
    }

    @Test
    public void cutDeleteCropViewPictureAndSpellingReachTheEngine() throws Exception {
        EvBaseViewerFragment word = open("cut.docx", true);
        ClipboardManager clipboard = (ClipboardManager) word.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is pasted first, so the cut below has text to remove.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Hello world"));
        select(word, 1, PASTE, 0, 0);
        ViewerTestSupport.clickPopup("Paste");
        select(word, 2, COPY | CUT | SELECT_ALL, 3, 0);
        ViewerTestSupport.clickPopup("Select all");
        ViewerTestSupport.clickPopup("Cut");
        assertEquals("", EngineTestDoc.text());
        // Cut empties the document and shows the "Cut." toast.
        assertEquals("Cut.", ShadowToast.getTextOfLatestToast());

        // pasted back, marked and deleted
        select(word, 1, PASTE, 0, 0);
        ViewerTestSupport.clickPopup("Paste");
        select(word, 2, COPY | CUT | SELECT_ALL, 3, 0);
        ViewerTestSupport.clickPopup("Select all");
        // After Select all, the selection is reported again with caret mode 4 and the copy and cut
        // bits, and Delete removes the marked text.
        select(word, 4, COPY | CUT, 3, 0);
        ViewerTestSupport.clickPopup("Delete");
        assertEquals("", EngineTestDoc.text());

        // a picture: the engine crops it in crop mode, and it is shown
        select(word, 6, 0, 5, 0);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Crop");
        // Crop only switches the viewer to CROP mode.
        assertEquals(PhBaseDefine.PhActionMode.CROP, word.getActionMode());
        // Selects again before View picture, whose dialog must hold an ImageView with a drawable.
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
        // The spelling dialog's correction field is the first child of its view and is prefilled
        // with "teh".
        EditText correction = (EditText) ((ViewGroup) shadowOf(spelling).getView()).getChildAt(0);
        assertEquals("teh", correction.getText().toString());
        correction.setText("the");
        spelling.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming sends a search-and-replace of "teh" with "the" to the engine.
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
        // In the Edit memo dialog the negative button deletes the memo, which leaves no memo ids.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MemoAPI.getInstance().getSimpleMemoIdArray().length);
        select(word, 2, COPY, 3, 0);
        ViewerTestSupport.clickPopup("More");
        // The More popup offers New memo again.
        assertNotNull(StartSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "New memo"));

        // two memos on a slide: Next moves from the one shown to the other
        EvBaseViewerFragment slide = open("notes.pptx", true);
        // On a slide, New memo sits in the main popup, with no More step. Each round adds a memo
        // and then gives it its text through Edit memo.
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
        // Edit memo opens on "Two", the memo added last. Next (the neutral button) then moves to
        // "One".
        assertEquals("Two", ((EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("One", ((EditText) shadowOf(dialog).getView()).getText().toString());
    }

    @Test
    public void aMultiSelectionOfPicturesOrOfShapesWithPointsGetsItsPanel() throws Exception {
        EvBaseViewerFragment slide = open("objects.pptx", true);
        // Reads the fragment's private mDocFunction by reflection to get the panel type it chose.
        Field field = EvBaseViewerFragment.class.getDeclaredField("mDocFunction");
        field.setAccessible(true);
        PhDocEditFunction function = (PhDocEditFunction) field.get(slide);
        selectMany(slide, 5, 5);
        slide.getObjectProc().setObjectInfo(113, 0, new Rect(100, 300, 300, 340), false);
        assertEquals(19, function.getShowPanelType());
        // The second multi-selection is checked without another setObjectInfo call.
        selectMany(slide, 8, 8);
        assertEquals(14, function.getShowPanelType());
    }

    /** The engine reports a multi-selection: the kind of each selected object. */
    private static void selectMany(EvBaseViewerFragment viewer, int... kinds) {
        // Fills, in place, the multi-selection info the object handler holds. The count always
        // matches the array length, and no kinds gives 0 and an empty array.
        PhObjectDefine.OBJECT_MULTI_INFO multi = viewer.getObjectProc().getMultiInfo();
        multi.nObjectCount = kinds.length;
        multi.mMultiItems = new PhObjectDefine.OBJECT_INFO[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            // Each entry is new and gets only its object type; its other fields keep their
            // defaults.
            multi.mMultiItems[i] = new PhObjectDefine.OBJECT_INFO();
            multi.mMultiItems[i].mObjectType = kinds[i];
        }
    }

    /**
     * Scans linearly and returns true at the first match. It returns false for an empty array.
     */
    private static boolean contains(int[] items, int id) {
        for (int item : items)
            if (item == id)
                return true;
        return false;
    }
}
