/*
 * Runs the hyperlink under the cursor. onStart reads the object type, document type and extended
 * type from its arguments, takes one snapshot of the current link from HyperLinkAPI, and then
 * dispatches on the document type. For slide documents, page-navigation links become EditAPI page
 * moves. Every other link type goes to runExternalHyperLink, which lowers the scheme and hands the
 * URL to HyperLinkAPI with the fragment's activity. The run methods all read the snapshot stored
 * in mHyperLinkInfo, so onStart must run before any of them.
 */
package com.privenex.document.function;

import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

public class IhHyperlinkView implements PhFuntionable, E.EV_EDIT_OBJECT_TYPE, E.EV_EDIT_CURSOR_MODE
{
    protected DocumentFragment mFragment;
    protected EvInterface mInterface;
    protected int mObjType;
    protected int mDocType;
    protected int mDocExtType;
    protected int mode;
    /**
     * Filled once in onStart and never refreshed, so every later step sees the link as it was when
     * the function started.
     */
    protected HyperLinkAPI.HyperLinkInfo mHyperLinkInfo;
    
    public IhHyperlinkView(DocumentFragment fragment)
    {
        mFragment = fragment;
        mInterface = EvInterface.getInterface();
    }

    @Override
    public boolean onStart(Object... args)
    {
        // args must hold at least three Integer values in this order; a missing or non-Integer
        // argument throws before any link runs.
        mObjType = (Integer) args[0];
        mDocType = (Integer) args[1];
        mDocExtType = (Integer) args[2];
        
        // 현재 하이퍼링크 정보 조회
        mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
        
        // Values 1, 3 and 2 select runWordHyperLink, runSlideHyperLink and runSheetHyperLink; any
        // other value runs nothing, yet onStart still returns true.
        if ( mDocType == 1)
        {
            runWordHyperLink();
        }
        else if( mDocType == 3 )
        {
            runSlideHyperLink();
        }
        
        else if ( mDocType == 2)
        {
            runSheetHyperLink();
        }

        
        return true;
    }
      
    @Override
    public void onFinalize()
    {
    }

    @Override
    public void onResult(Intent data)
    {
    }
    
    protected void runWordHyperLink()   { };
    
    protected void runSlideHyperLink()
    {
        // Only the five types accepted by isSlideLink stay inside the document; every other link
        // type is launched through runExternalHyperLink.
        if ( isSlideLink() )
        {
            if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE   ) 
            {
                // Only the goto type uses nPageNum; the first, last, next and previous moves pass
                // 0 because the move type alone fixes the target.
                EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.SETPAGE, mHyperLinkInfo.nPageNum );
            }
            else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.FIRST_PAGE  ) EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.FIRST, 0 );
            else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.LAST_PAGE   ) EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.LAST, 0 );
            else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.NEXT_PAGE   ) EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.NEXT, 0 );
            else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.PREV_PAGE   ) EditAPI.getInstance().setMovePage( EditAPI.PAGE_MOVE_TYPE.PREV, 0 );
            else 
            return;
        }
        else
        {
            runExternalHyperLink();
        }
    }
    
    protected void runSheetHyperLink()
    {
    }


    private void excuteWordHyperlink() 
    {
        // Needs a link marked as used. Web, mail, SMS and phone prefixes are matched
        // case-insensitively and launched; because the test is only "http", https also matches. A
        // link that matches none of these and has the bookmark type is passed to the engine's
        // bookmark editor with 1.
        if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed)
        {
            String szHyperLink = mHyperLinkInfo.szHyperLink;
            if( szHyperLink != null)
            {
                String szLowLink = szHyperLink.toLowerCase();
                if( szLowLink.startsWith("http") || szLowLink.startsWith( "mailto:") || szLowLink.startsWith( "sms:") || szLowLink.startsWith( "smsto:") ||
                    szLowLink.startsWith( "tel:") || szLowLink.startsWith( "telto:") )
                {
                    HyperLinkAPI.getInstance().runHyperlink( mFragment.getActivity(), szHyperLink );
                }
                else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.BOOKMARK )
                {
                    EvInterface.getInterface().IBookmarkEditor(1, szHyperLink);
                }
            }
        }
    }
    
    /**
     * True for exactly the link types that runSlideHyperLink turns into page moves.
     */
    private boolean isSlideLink()
    {
        return ( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.FIRST_PAGE ) ||
                           ( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.LAST_PAGE ) ||
               ( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.NEXT_PAGE  ) ||
               ( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.PREV_PAGE  ) ||
               ( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE  ) ;
    }
    
    protected void runExternalHyperLink()
    {
        // 스킴 부분을 소문자로 맞춘다. Android N 이상에서는 file 링크를 실행하지 않는다.
        String url = mHyperLinkInfo.szHyperLink;
        String lowerUrl = url.toLowerCase();
        if( lowerUrl.startsWith("http:"))
        {
            url = "http" + url.substring(4);
        }
        else if( lowerUrl.startsWith("https:"))
        {
            url = "https" + url.substring(5);
        }
        else if( lowerUrl.startsWith("mailto://"))
        {
            url = "mailto:" + url.substring(9);
        }
        else if( lowerUrl.startsWith("mailto:"))
        {
            url = "mailto" + url.substring(6);
        }
        else if( lowerUrl.startsWith("file:"))
        {
            if (Utils.isAboveN())
            {
                // On Android N and above a file link returns here silently, so nothing is launched
                // and no message is shown.
                return;
            }
            url = "file" + url.substring(4);
        }
        
        runHyperlinkCallManager(url);
    }
    
    /**
     * Public so other callers can launch a URL that is already normalized; it skips the scheme
     * rewriting done in runExternalHyperLink.
     */
    public void runHyperlinkCallManager( String url )
    {
        HyperLinkAPI.getInstance().runHyperlink( mFragment.getActivity(), url );
    }
}
