package com.privenex.office.evengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * For the tests: opens a new document of a kind in the engine stand-in, and reads what its last
 * search or replace was handed.
 */
public class EngineTestDoc {

    /** A new, empty document named name (its extension gives its kind). */
    public static EvInterface open(String name) {
        EvInterface engine = EvInterface.getInterface();
        engine.INewDocument("/tmp/" + name, 720, 1280, 32, 0, 0, 0, null, null, false, 0, 0, 0);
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

    /** The picture the last IInsertImage was handed, and whether in place of the selected one (1). */
    public static String insertedImage() {
        return EvInterface.getInterface().m_strImagePath;
    }

    public static int imageReplace() {
        return EvInterface.getInterface().m_nImageReplace;
    }

    /** The text the engine holds (what pastes handed it). */
    public static String text() {
        return EvInterface.getInterface().m_oText.toString();
    }
}
