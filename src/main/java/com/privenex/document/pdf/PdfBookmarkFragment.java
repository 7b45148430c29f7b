/*
 * Shows a PDF's bookmark tree as a flat, indented list that can be dragged, renamed and deleted.
 * Bookmark counts and items come from the engine through EvInterface and become PdfTreeElement
 * rows in mTocDataSet, which is handed to the drag-and-drop adapter. Expanding a row inserts its
 * children right after it, and collapsing removes the deeper rows that follow it. Callbacks from
 * the list view depend on the mode: in move mode a tap navigates, and in delete mode a tap renames
 * and a check toggles selection. Action bar events switch modes before they act, and a close
 * broadcast ends the activity when its command type matches.
 */
package com.privenex.document.pdf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.base.BaseFragment;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.RenameBookmarkDialog;
import com.privenex.define.CMModelDefine;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives action bar events and rename results itself, and passes list interaction through the
 * anonymous listener below.
 */
public class PdfBookmarkFragment extends BaseFragment implements PhTitleViewActionBar.ActionItemListener, EvBaseE.EV_ACTIONBAR_EVENT, RenameBookmarkDialog.OnRenameBookmark {

    private PdfBookmarkDragNDropListView mTocListView;
    private PdfBookmarkDragNDropAdapter mBookmarkDragNDropAdapter;

    protected PhEditActionBar mActionBar;

    /**
     * Read from the activity intent's "INTCMD" extra on each start, or -1 when absent, and
     * compared against close broadcasts.
     */
    protected int mInternalCmdType = 0;
    private CloseActionReceiver m_oCloseReceiver = null;
    /**
     * Visible rows in display order: each expanded node is followed by its descendants, whose
     * levels are greater than its own.
     */
    private ArrayList<PdfTreeElement> mTocDataSet = new ArrayList<PdfTreeElement>();
    protected Intent mIntent = null;
    private int mRequestCode;
    /**
     * Every new fragment starts in move mode; changeMode toggles between the two values.
     */
    private int mMode = BOOKMARK_MANAGER_MODE.MOVE_MODE;

    /**
     * DELETE_MODE turns taps into rename requests and enables checking; MOVE_MODE turns taps into
     * navigation.
     */
    interface BOOKMARK_MANAGER_MODE {
        int MOVE_MODE	= 1;
        int DELETE_MODE = 2;
    }

    public boolean isDeleteMode() { return mMode == BOOKMARK_MANAGER_MODE.DELETE_MODE; }

    private PdfBookmarkDragNDropListView.PdfBookmarkDragNDropListener mPdfBookmarkDragNDropListener = new PdfBookmarkDragNDropListView.PdfBookmarkDragNDropListener() {

        @Override
        public void onPrepareDrag(int startPosition) {
            // instanceof is also false for null, so drag events arriving before initFragment
            // creates the adapter are ignored.
            if (mBookmarkDragNDropAdapter instanceof PdfBookmarkDragNDropAdapter) {
                ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).setSelectedPosition(startPosition);
                ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).notifyDataSetChanged();
            }
        }

        @Override
        public void onStopDrag(View dragItem) {
            // Refreshes the rows only when a dragged view was actually produced.
            if (dragItem != null) {
                ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).notifyDataSetChanged();
            }
        }

        @Override
        public void onDrop(int fromPosition, int toPosition, boolean isLastChild) {
            if (mBookmarkDragNDropAdapter instanceof PdfBookmarkDragNDropAdapter) {
                // The adapter applies the move first, and then OnUpdateList rebuilds every row
                // from the engine, so after a drop the whole tree is shown expanded again.
                mBookmarkDragNDropAdapter.onDrop(fromPosition, toPosition, isLastChild);
                OnUpdateList();
                mBookmarkDragNDropAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelect(View view, int position) {

            // In delete mode a tap renames the bookmark instead of jumping to it.
            if( mMode == BOOKMARK_MANAGER_MODE.DELETE_MODE ) {
                onRename(position);
            } else {

                //사용자는 북마크를 선택해 이동이 된후 창을 종료할 경우 해당 페이지로 이동하도록 하는 경우이므로 도큐멘트에서는 닫아야 한다
                PdfTreeElement treeElement = ((PdfTreeElement)mBookmarkDragNDropAdapter.getItem(position));
                // 3: URL bookmark
                if(treeElement.getBookmarkType()==3
                        && treeElement.getUrl()!=null )
                {
                    String url = treeElement.getUrl();

                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the parsed URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if(treeElement.getBookmarkType() == 0){

                    //인터널 북마크 Maker Item
                    long makerItem = ((PdfTreeElement) mBookmarkDragNDropAdapter.getItem(position)).getItem();

                    //해당 북마크로 이동
                    EvInterface.getInterface().IGotoPDFBookmark(makerItem);
                }
                // The activity is finished after every move-mode tap, including bookmark types
                // that trigger no action.
                getActivity().finish();
            }
        }

        @Override
        public void onExpand(View view, int position) {

            // Toggles the node: a collapsed node is expanded and an expanded node has its
            // descendant rows removed.
            PdfTreeElement node = (PdfTreeElement) mBookmarkDragNDropAdapter.getItem(position);
            if (node.isExpanded()) {
                collapse(node);
            } else {
                expand(node);
            }

            ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).notifyDataSetChanged();
        }

        @Override
        public void onCheck(View view, int position) {

            // Checks are ignored in move mode.
            if( mMode == BOOKMARK_MANAGER_MODE.DELETE_MODE ) {

                ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).onCheck(position);
                ((PdfBookmarkDragNDropAdapter)mBookmarkDragNDropAdapter).notifyDataSetChanged();

                // Keeps the "n selected" title and the select-all icon in step with the new
                // selection.
                updateActionbarSelectIcon();
            }
        }
    };

    //이름변경 콜백 구성
    RenameBookmarkDialog.OnRenameBookmark mRenameCallback = new RenameBookmarkDialog.OnRenameBookmark() {

        @Override
        public void onSetName(int position, String text) {
            // Writes the new title into the adapter row at the position the dialog was opened
            // with.
            mBookmarkDragNDropAdapter.setRename(position, text);
            mBookmarkDragNDropAdapter.notifyDataSetChanged();
        }
    };

    // A rename dialog restored after the activity is recreated reports to this fragment, its target.
    @Override
    public void onSetName(int position, String text) {
        // Forwards to the same handler the dialog receives directly, so both paths update the list
        // the same way.
        mRenameCallback.onSetName(position, text);
    }

    //뷰 생성 부분
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_tableofcontent_listview_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the null checks inside keep the action bar, adapter and receiver
        // from being created twice.
        initFragment();
    }

    public void initFragment() {

        if( mActionBar == null ) {
            mActionBar = new PhEditActionBar( getActivity(), this, ActionBarDefine.ActionBarType.BOOKMARK, GUIStyleInfo.StyleType.ePDF);
            mActionBar.show();
        }

        LinearLayout listLayout = (LinearLayout) getView().findViewById(R.id.pdf_toc_list_layout);
        FrameLayout emptyLayout = (FrameLayout) getView().findViewById(R.id.pdf_toc_empty_layout);
        // Handle 0 asks for the number of top-level bookmarks.
        int rootCount = EvInterface.getInterface().IGetPDFBookmarkCount(0);
        if( rootCount > 0 )
        {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            mTocListView = (PdfBookmarkDragNDropListView) getView().findViewById(R.id.toc_list_view);

            // The rows are built only once, before the first adapter exists; later starts reuse
            // the adapter.
            if (mBookmarkDragNDropAdapter == null) {
                initialRoot(rootCount);
                mBookmarkDragNDropAdapter = new PdfBookmarkDragNDropAdapter(getActivity());
                mBookmarkDragNDropAdapter.initResources(R.layout.pdf_tableofcontent_item);
                mBookmarkDragNDropAdapter.setListItems(mTocDataSet);
                mBookmarkDragNDropAdapter.setSelectedPosition(0);
                mTocListView.setPdfBookmarkDragNDropListener(mPdfBookmarkDragNDropListener);
                mTocListView.setIndicatorView(getView().findViewById(R.id.pdf_list_indicator));
                mTocListView.setAdapter(mBookmarkDragNDropAdapter);
                mTocListView.setDividerHeight(0);
                mTocListView.setSelector(com.document.manager.documentmanager.R.drawable.list_item_pressed_selector_pdf);
            }
            // Edit is enabled only when the PDF can be saved, notes can be added and the build is
            // not read-only; otherwise it is false.
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_BTN, com.document.manager.documentmanager.R.drawable.title_ico_edit, EvInterface.getInterface().IIsPDFSaveAble()?(EvInterface.getInterface().IIsPDFAddnoteAble()?(!B2BConfig.USE_ReadOnly()):false):false);
        } else {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // The command type is re-read on every start, before the close receiver can compare
        // against it.
        mInternalCmdType = getActivity().getIntent().getIntExtra("INTCMD", -1);
        // Registered only once; onDestroy unregisters it through the activity.
        if (m_oCloseReceiver == null) {
            m_oCloseReceiver = new CloseActionReceiver();
            IntentFilter oCloseFilter = new IntentFilter();
            oCloseFilter.addAction("com.privenex.polarisoffice7.CLOSE");
            registerReceiver(m_oCloseReceiver, oCloseFilter);
        }
    }

    private void initialRoot(int rootCount) {
        // Each slot gets an engine-made item object before the list call, which receives the array
        // to fill.
        EV.PDF_BOOKMARK_LIST_ITEM bookmarkList[] = new EV.PDF_BOOKMARK_LIST_ITEM[rootCount];
        for(int i=0;i<rootCount;i++) {
            bookmarkList[i] = EvInterface.getInterface().EV().getPdfBookmarkListItem ();
        }
        EvInterface.getInterface().IGetPDFBookmarkList(0, rootCount, bookmarkList);

        // Null entries are skipped. Each root is appended and then expanded at once, so its
        // descendants land directly after it.
        for(int i=0;i<rootCount;i++) {
            PdfTreeElement PdfTreeElement;
            if(bookmarkList[i]!=null)
            {
                PdfTreeElement = new PdfTreeElement(bookmarkList[i]);
                mTocDataSet.add(PdfTreeElement);
                expand(PdfTreeElement);
            }
        }
    }

    @Override
    public void onDestroy () {
        // Unregisters the close receiver that initFragment registered.
        getActivity().unregisterReceiver( m_oCloseReceiver );
        super.onDestroy();
    }

    /**
     * Inserts the node's children right after it, one level deeper, and recursively expands every
     * child that has children of its own.
     */
    public void expand(PdfTreeElement aNode) {
        aNode.setExpanded(true);
        int newLevel = aNode.getLevel() + 1;

        // The insertion point stays fixed because every child goes in immediately after the
        // parent.
        int selectedItemIdx = mTocDataSet.indexOf(aNode);

        int count = EvInterface.getInterface().IGetPDFBookmarkCount(aNode.getItem());
        EV.PDF_BOOKMARK_LIST_ITEM bookmarkList[] = new EV.PDF_BOOKMARK_LIST_ITEM[count];
        for(int i=0;i<count;i++) {
            bookmarkList[i] = EvInterface.getInterface().EV().getPdfBookmarkListItem();
        }
        EvInterface.getInterface().IGetPDFBookmarkList(aNode.getItem(), 0, bookmarkList);

        // Walks backwards so the reversed insertions end in engine order: with children A, B, C, C
        // goes in first, then B before it, then A, giving A, B, C.
        for(int i=count-1;i>=0;i--) {
            PdfTreeElement PdfTreeElement;
            if(bookmarkList[i]!=null)
            {
                PdfTreeElement = new PdfTreeElement(bookmarkList[i]);

                // A child whose item handle is 0 ends the whole method, so children earlier in the
                // array are not added.
                if(PdfTreeElement.getItem()==0)
                    return;

                // collapse depends on this level being exactly one more than the parent's.
                PdfTreeElement.setLevel(newLevel);
                PdfTreeElement.setExpanded(false);

                mTocDataSet.add(selectedItemIdx + 1, PdfTreeElement);


                // This recursion opens the full subtree, and the recursive call places the
                // grandchildren right after this child before its earlier siblings are inserted in
                // front of it.
                if ( EvInterface.getInterface().IGetPDFBookmarkCount(PdfTreeElement.getItem()) > 0 ) {
                    expand(PdfTreeElement);
                }
            }
        }
    }

    /**
     * Removes the contiguous run of deeper rows after the node. Example: a node at level 1
     * followed by rows at levels 2, 3 and 1 loses the two deeper rows and stops at the level-1
     * row.
     */
    public void collapse(PdfTreeElement aNode) {
        // set the item collapsed
        aNode.setExpanded(false);
        // remove child nodes from dataset
        int curPos = mTocDataSet.indexOf(aNode);
        List<PdfTreeElement> removeElements = new ArrayList<PdfTreeElement>();
        for (int i = curPos + 1; i < mTocDataSet.size(); i++) {
            if (aNode.getLevel() < mTocDataSet.get(i).getLevel())
                removeElements.add(mTocDataSet.get(i));
            else
                break;
        }
        mTocDataSet.removeAll(removeElements);
    }

    /**
     * Move to delete: the action bar shows delete and uncheck buttons with a "0 selected" title.
     * Delete to move: the edit button, bookmark title and delete tooltip return.
     */
    public void changeMode() {

        if( mMode == BOOKMARK_MANAGER_MODE.MOVE_MODE ) {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_DONE_BTN,  com.document.manager.documentmanager.R.drawable.title_ico_delete_n );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_BTN,  com.document.manager.documentmanager.R.drawable.title_ico_uncheck_n, true );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, String.format( getString(com.document.manager.documentmanager.R.string.fm_msg_item_select_plural), 0 ) );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TOOLTIP, com.document.manager.documentmanager.R.string.dm_select_all );

            mMode = BOOKMARK_MANAGER_MODE.DELETE_MODE;
            mBookmarkDragNDropAdapter.setListManagerMode( BOOKMARK_MANAGER_MODE.DELETE_MODE );
            mBookmarkDragNDropAdapter.setListManagerMode( mMode );
            // The list view must follow the mode too, since it reports taps and checks according
            // to it.
            mTocListView.setListManagerMode( mMode );

        } else {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.SET_DONE_BTN_GONE, com.document.manager.documentmanager.R.drawable.title_ico_edit );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_BTN,  com.document.manager.documentmanager.R.drawable.title_ico_edit, EvInterface.getInterface().IIsPDFSaveAble()?(EvInterface.getInterface().IIsPDFAddnoteAble()?(!B2BConfig.USE_ReadOnly()):false):false );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, getString(com.document.manager.documentmanager.R.string.dm_bookmark) );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TOOLTIP, com.document.manager.documentmanager.R.string.cm_btn_delete );

            mMode = BOOKMARK_MANAGER_MODE.MOVE_MODE;
            mBookmarkDragNDropAdapter.setListManagerMode( BOOKMARK_MANAGER_MODE.MOVE_MODE );
            mBookmarkDragNDropAdapter.setListManagerMode( mMode );
            mTocListView.setListManagerMode( mMode );

            // Clearing the checks means the next delete session starts with nothing selected.
            mBookmarkDragNDropAdapter.unSelectAll();
        }

    }

    public void updateActionbarSelectIcon() {
        // The selected count is formatted into the plural "items selected" string.
        mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, String.format( getString(com.document.manager.documentmanager.R.string.fm_msg_item_select_plural), mBookmarkDragNDropAdapter.getSelectedListCount() ) );

        // The check icon and the "deselect all" tooltip appear only when every row is selected.
        if( mBookmarkDragNDropAdapter.isAllSelected() ) {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_BTN,  com.document.manager.documentmanager.R.drawable.title_ico_check_n, true );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TOOLTIP, com.document.manager.documentmanager.R.string.fm_msg_deselect_all );
        } else {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_BTN,  com.document.manager.documentmanager.R.drawable.title_ico_uncheck_n, true );
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TOOLTIP, com.document.manager.documentmanager.R.string.dm_select_all );
        }
    }

    /**
     * Clears the adapter rows and rebuilds them from the engine's current roots; when no roots are
     * left, nothing is added back.
     */
    public void OnUpdateList() {
        this.mBookmarkDragNDropAdapter.clearListItems();
        int rootCount = EvInterface.getInterface().IGetPDFBookmarkCount(0);
        if ( rootCount > 0 ) {
            initialRoot(rootCount);
        }
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setRequestCode(int nCode) {
        mRequestCode = nCode;
    }
    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * In move mode any action bar event only switches to delete mode, whatever its type.
     */
    @Override
    public void onActionBarEvent(int nEventType) {

        if( mMode == BOOKMARK_MANAGER_MODE.MOVE_MODE ) {
            changeMode();
            return;
        }

        switch (nEventType) {
        case 8229: // delete selected bookmarks

            // After the selected bookmarks are removed, the root count is asked again to decide
            // whether the screen still has anything to show.
            mBookmarkDragNDropAdapter.removeSelectedList();

            // Rebuild
            if( EvInterface.getInterface().IGetPDFBookmarkCount(0) == 0 ) {

                // When no bookmarks remain, the screen closes through the activity in fragment
                // mode and through finish() otherwise. The break skips the list refresh.
                if(CMModelDefine.B.USE_FRAGMENT()){
                    if(getActivity()!=null){
                        getActivity().finish();
                    }
                }else{
                    finish();
                }

                break;
            }
            else
                OnUpdateList();
            // Shows the rebuilt rows and the new selection count.
            mBookmarkDragNDropAdapter.notifyDataSetChanged();
            updateActionbarSelectIcon();
            break;

        case 8230: // select or unselect all
            mBookmarkDragNDropAdapter.selecteOrUnselecteAll();
            mBookmarkDragNDropAdapter.notifyDataSetChanged();
            updateActionbarSelectIcon();
            break;

        default :
            break;
        }

    }

    /**
     * Opens the rename dialog prefilled with the row's current title. The target fragment lets a
     * re-created dialog report back through onSetName.
     */
    public void onRename(int selection)
    {
        PdfTreeElement ml = mBookmarkDragNDropAdapter.getItem(selection);
        onDialog(DialogViewType.PDF_BOOKMARK_RENAME, selection, ml.getTitle(), mRenameCallback);
        mDialog.setTargetFragment(this, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false, reporting touch events as not consumed here.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Ends the activity when a close broadcast carries this screen's command type.
     */
    public class CloseActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive (Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if( action.equals("com.privenex.polarisoffice7.CLOSE") ) {
                    // A missing extra reads as -1 on both sides, so if the activity was started
                    // without INTCMD, a close broadcast without it also matches.
                    if (intent.getIntExtra("INTCMD", -1) == mInternalCmdType)
                        getActivity().finish();
                }
            }
        }
    }
}
