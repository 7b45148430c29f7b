/*
 * Reads, writes, deletes and follows hyperlinks through the engine's HYPER_LINK_EDITOR. Each
 * setter gets the editor from mEvInterface.EV() and fills only the fields it needs. It then sends
 * the editor through ISetSheetHyperLinkInfo when getDocType() is 2, or ISetHyperLinkInfo
 * otherwise. getHyperLinkInfo copies the engine's current link into one cached HyperLinkInfo and
 * turns the numeric link type into SHEET_LINKTYPE or WS_LINKTYPE. runHyperLinkInSlide reads the
 * page number from that cache, so getHyperLinkInfo must have run before a SLIDE_GOTO_PAGE jump.
 */
package com.privenex.engine.api.hyperlink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

class HyperLinkImpl extends HyperLinkAPI implements E {

    /**
     * Created on the first getHyperLinkInfo call and then overwritten in place, so an object
     * returned earlier changes on later calls.
     */
    private HyperLinkInfo mHyperLinkInfo;

    @Override
    public HyperLinkInfo getHyperLinkInfo() {

        if (mHyperLinkInfo == null) {
            mHyperLinkInfo = new HyperLinkAPI.HyperLinkInfo();
        }

        EV.HYPER_LINK_EDITOR editor = mEvInterface.EV().getHyperLinkEditor();

        if (getDocType() == 2) {

            // A null result ends the method with null; the cached object keeps whatever the
            // previous call stored.
            editor = mEvInterface.IGetSheetHyperLinkInfo();
            if (editor == null)
                return null;
            // The sheet codes have gaps; a code not listed leaves oSheetLinkType at the value from
            // an earlier call.
            switch (editor.nLinkType) {
                case 0:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.NONE;
                    break;
                case 1:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.FILE;
                    break;
                case 3:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.URL;
                    break;
                case 7:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.UNC;
                    break;
                case 15:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.MAIL;
                    break;
                case 31:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.PHONE;
                    break;
                case 32:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.CURBOOK;
                    break;
                case 64:
                    mHyperLinkInfo.oSheetLinkType = SHEET_LINKTYPE.NEWBOOK;
                    break;
            }

        } else {
            editor = mEvInterface.IGetHyperLinkInfo(false, 0, 0);
            if (editor == null)
                return null;

            // The non-sheet codes run from 0 to 12, plus 100; 11 and any other unlisted code leave
            // oWSLinkType at the value from an earlier call.
            switch (editor.nLinkType) {
                case 0:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.START_DOC;
                    break;
                case 1:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.BOOKMARK;
                    break;
                case 2:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.URL;
                    break;
                case 3:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.EMAIL;
                    break;
                case 4:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.MEMO;
                    break;
                case 5:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.FIRST_PAGE;
                    break;
                case 6:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.LAST_PAGE;
                    break;
                case 7:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.NEXT_PAGE;
                    break;
                case 8:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.PREV_PAGE;
                    break;
                case 9:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.SLIDE_GOTO_PAGE;
                    break;
                case 10:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.CUSTOM_SHOW;
                    break;
                case 12:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.HEADING;
                    break;
                case 100:
                    mHyperLinkInfo.oWSLinkType = WS_LINKTYPE.REMOVE;
                    break;
            }
        }

        // These fields are copied after either branch, so the result carries the sheet and
        // non-sheet fields whatever the document type.
        mHyperLinkInfo.bHLinkUsed = editor.bUse;
        mHyperLinkInfo.bAutoHyper = editor.bAutoHyper;
        mHyperLinkInfo.szHyperText = editor.szHyperText;
        mHyperLinkInfo.szHyperLink = editor.szHyperLink;
        mHyperLinkInfo.nPageNum = editor.nPageNum;
        mHyperLinkInfo.nSheet = editor.nSheet;
        mHyperLinkInfo.szHyperCell = editor.szHyperCell;

        return mHyperLinkInfo;
    }

    @Override
    public void setURLHyperLink(String name, String link) {
        // Changes the engine-owned editor in place; any field not set here keeps its earlier
        // value.
        EV.HYPER_LINK_EDITOR editor = mEvInterface.EV().getHyperLinkEditor();
        editor.szHyperLink = link;
        editor.szHyperText = name;
        // A URL link uses code 3 on the sheet path and 2 on the other path, matching the two
        // tables that getHyperLinkInfo reads back.
        if (getDocType() == 2) {
            editor.nLinkType = 3;// LINK_INTERNET
            mEvInterface.ISetSheetHyperLinkInfo(editor);
        } else {
            editor.nLinkType = 2;// LINK_URL
            editor.nRunType = 1;// HLRUN_ADD
            mEvInterface.ISetHyperLinkInfo(editor);
        }

    }

    @Override
    public void setBookMark(String name, String cellAddress, int sheet) {
        EV.HYPER_LINK_EDITOR editor = mEvInterface.EV().getHyperLinkEditor();
        editor.szHyperText = name;

        // The sheet path targets a cell by sheet index and address, clears szHyperLink, and leaves
        // nLinkType as the editor held it; the other path stores the address in szHyperLink under
        // the bookmark type.
        if (getDocType() == 2) {
            editor.nSheet = sheet;
            editor.szHyperCell = cellAddress;
            editor.szHyperLink = null;
            mEvInterface.ISetSheetHyperLinkInfo(editor);
        } else {
            editor.nLinkType = 1;// LINK_BOOKMARK
            editor.nRunType = 1;// HLRUN_ADD
            editor.szHyperLink = cellAddress;
            mEvInterface.ISetHyperLinkInfo(editor);
        }
    }

    // Maps the slide link type to the engine's link type value.
    @Override
    public void setSlideLink(String name, WS_LINKTYPE type, int pagenum) {
        EV.HYPER_LINK_EDITOR editor = mEvInterface.EV().getHyperLinkEditor();
        editor.nRunType = 1;// HLRUN_ADD
        editor.szHyperText = name;
        // Slide links send an empty link string; the page number and the type code pick the
        // target.
        editor.szHyperLink = "";
        editor.nPageNum = pagenum;

        // Starts at 0, which getHyperLinkInfo reads back as START_DOC, so that type uses the
        // default branch. The codes match the non-sheet table; for example, NEXT_PAGE writes 7 and
        // reads back as NEXT_PAGE.
        int ordinal = 0;
        switch (type) {

            case BOOKMARK:
                ordinal = 1;
                break;

            case URL:
                ordinal = 2;
                break;

            case EMAIL:
                ordinal = 3;
                break;

            case MEMO:
                ordinal = 4;
                break;

            case FIRST_PAGE:
                ordinal = 5;
                break;

            case LAST_PAGE:
                ordinal = 6;
                break;

            case NEXT_PAGE:
                ordinal = 7;
                break;

            case PREV_PAGE:
                ordinal = 8;
                break;

            case SLIDE_GOTO_PAGE:
                ordinal = 9;
                break;

            case CUSTOM_SHOW:
                ordinal = 10;
                break;

            case HEADING:
                ordinal = 12;
                break;

            case REMOVE:
                ordinal = 100;
                break;

            default:
                // START_DOC
                break;

        }

        editor.nLinkType = ordinal;
        mEvInterface.ISetHyperLinkInfo(editor);
    }

    @Override
    public void setLinkDelete() {
        EV.HYPER_LINK_EDITOR editor = mEvInterface.EV().getHyperLinkEditor();
        editor.szHyperLink = "";
        // Sheet links are removed by a separate call; the cleared szHyperLink is used only on the
        // other path, which sends a delete run type with both link types set to 100.
        if (getDocType() == 2) {
            mEvInterface.ISheetRemoveHyperlink((short) 1);
        } else {
            editor.nLinkTypeMouseOver = 100;// NULL_LINK
            editor.nLinkType = 100;// NULL_LINK
            editor.nRunType = 3;// HLRUN_DELETE
            mEvInterface.ISetHyperLinkInfo(editor);
        }

    }

    @Override
    public void runHyperlink(Context context, String pszURLPath) {

        // Returns without doing anything when the model turns hyperlinks off.
        if (CMModelDefine.B.USE_HYPERLINK() == false)
            return;
        if (B2BConfig.USE_ExternalBrowser()) {
            // When an external browser is configured, the URL is passed on unchanged and no intent
            // is started.
            InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo(pszURLPath);
        } else {

            // Lowercase everything before the colon so the protocol is readable by external browsers.
            int nindex = pszURLPath.indexOf(":");
            if (nindex >= 0) {
                pszURLPath = (pszURLPath.substring(0, nindex).toLowerCase()) + pszURLPath.substring(nindex);
            }

            // Android picks the app for ACTION_VIEW from the URI scheme, which is why the scheme
            // was lowercased first.
            Intent islink = new Intent(Intent.ACTION_VIEW, Uri.parse(pszURLPath));
            try {
                context.startActivity(islink);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this scheme; the link is ignored.
            }
        }
    }

    @Override
    public void runHyperLinkInSlide(WS_LINKTYPE eLinkType, int nSlide) {

        // Only page-movement types do anything. SLIDE_GOTO_PAGE takes its page from the cached
        // HyperLinkInfo, and the other moves pass 0.
        switch (eLinkType) {

            case SLIDE_GOTO_PAGE:
                EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.SETPAGE, mHyperLinkInfo.nPageNum);
                break;

            case FIRST_PAGE:
                EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.FIRST, 0);
                break;

            case LAST_PAGE:
                EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.LAST, 0);
                break;

            case NEXT_PAGE:
                EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.NEXT, 0);
                break;

            case PREV_PAGE:
                EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.PREV, 0);
                break;
        }
    }

    @Override
    public void runHyperLinkInSheetCell() {
        mEvInterface.ISheetHyperLinkRun();
    }

    @Override
    public boolean getHyperLinkInfo_Enable() {
        // Asks the engine again instead of using the cache; returns true whenever the non-sheet
        // query returns an editor, without checking the document type.
        return (mEvInterface.IGetHyperLinkInfo(false, 0, 0) != null ? true : false);
    }

}
