package com.privenex.office.evengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;

/**
 * For the tests: opens a new document of a kind in the engine stand-in, and reads what its last
 * search or replace was handed.
 */
public class EngineTestDoc {

    /** A new, empty document named name in the test's storage folder (its extension gives its kind). */
    public static EvInterface open(String name) {
        EvInterface engine = EvInterface.getInterface();
        engine.INewDocument(new File(Environment.getExternalStorageDirectory(), name).getPath(), 720, 1280, 32, 0, 0, 0, null, null, false, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    public static String searchText() {
        return EvInterface.getInterface().m_strSearchText;
    }

    public static String replaceText() {
        return EvInterface.getInterface().m_strReplaceText;
    }

    public static boolean matchCase() {
        return EvInterface.getInterface().m_bSearchMatchCase;
    }

    public static boolean matchWhole() {
        return EvInterface.getInterface().m_bSearchMatchWhole;
    }

    public static boolean reverse() {
        return EvInterface.getInterface().m_bSearchReverse;
    }

    public static int replaceOption() {
        return EvInterface.getInterface().m_nReplaceOption;
    }

    public static int sheetOption() {
        return EvInterface.getInterface().m_nSheetFindOption;
    }

    /** The engine reports a selection: its caret mode and the status bits of what it allows. */
    public static void select(int caretMode, int statusOP) {
        EvInterface.getInterface().m_oOpInfo.nCaretMode = caretMode;
        EvInterface.getInterface().m_oOpInfo.nStatusOP = statusOP;
        EvInterface.getInterface().m_oOpInfo.nStatusOPEx = 0;
    }

    /** The engine finds this word misspelt under any point. */
    public static void misspell(String word) {
        EvInterface.getInterface().m_strWrongSpell = word;
    }

    public static int lastEditCommand() {
        return EvInterface.getInterface().m_nLastEditCommand;
    }

    /** The point the engine was last asked to check the spelling at, {x, y}. */
    public static int[] spellPoint() {
        return new int[] { EvInterface.getInterface().m_nSpellX, EvInterface.getInterface().m_nSpellY };
    }

    /** The picture the last IInsertImage was handed, and whether in place of the selected one (1). */
    public static String insertedImage() {
        return EvInterface.getInterface().m_strImagePath;
    }

    public static int imageReplace() {
        return EvInterface.getInterface().m_nImageReplace;
    }

    /** The rotation last set in the selected object's size format. */
    public static int rotation() {
        return ((EV.SHAPE_SIZE) EvShapeInterfaceUtil.getShapeInfo(512).get(512)).nRotation;
    }

    /** The last group (1) or ungroup (2) the engine was asked for, 0 for none. */
    public static int frameGroup() {
        return EvInterface.getInterface().m_nFrameGroup;
    }

    /** The text the engine holds (what pastes handed it). */
    public static String text() {
        return EvInterface.getInterface().m_oText.toString();
    }
}
