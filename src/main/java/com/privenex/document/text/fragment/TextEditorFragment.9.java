package com.privenex.document.text.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardListener;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.polarisoffice6.common.DlgFactory;

public class TextEditorFragment extends TextViewFragment implements
        View.OnClickListener,
        View.OnTouchListener,
        SdCardListener,
        TEConstant.Size,
        TEConstant.StringReference,
        TEConstant.Path,
        TEConstant.Flag,
        EvBaseE.PopupDialogEventType,
        PolarisOfficeOpenInfoInterface.TextOpenInfoInterface,
        TextEditorInterface
{
    protected EditCtrl          m_EditText;
    protected EditActionBar     m_actionBar;
    /**
     * Starts null and must be set before BufferProgress runs.
     */
    protected Handler m_Handler = null;

    // Routes hardware key events from the action bar views to per-view focus handlers.
    public class TextEditorKeyController {

        private KeyEventable mKeyEventable;

        private final int LEGACY_KEY_CTRL = 2;
        private final int METAKEY_CTRL_ON = KeyEvent.META_CTRL_ON;

        /**
         * One shared listener serves every view. m_actionBar and its views must exist before this
         * runs. m_btnFindPrevFind is made focusable elsewhere but gets no listener here.
         */
        public TextEditorKeyController() {

            m_actionBar.m_btnFormatIcon.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnUndo.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnRedo.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFind.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnProperties.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFull.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnMenu.setOnKeyListener(onKeyListener);

            m_actionBar.m_btnFindOption.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtFindModeSearch.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFindNextFind.setOnKeyListener(onKeyListener);

            m_actionBar.m_btnReplaceOption.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplaceNextFind.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtReplaceModeSearch.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplace.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtReplaceModeReplaceWord.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplaceAll.setOnKeyListener(onKeyListener);
        }

        /**
         * Makes the main and find-row buttons focusable and takes focus and cursor from the
         * editor, or the reverse. The replace-row views are not touched here.
         */
        public void setActionBarFocus(boolean set) {

            m_actionBar.m_btnFind.setFocusable(set);
            m_actionBar.m_btnProperties.setFocusable(set);
            m_actionBar.m_btnFull.setFocusable(set);
            m_actionBar.m_btnMenu.setFocusable(set);
            m_actionBar.m_btnFindOption.setFocusable(set);
            m_actionBar.m_btnFindPrevFind.setFocusable(set);
            m_actionBar.m_btnFindNextFind.setFocusable(set);
            m_actionBar.m_btnUndo.setFocusable(set);
            m_actionBar.m_btnRedo.setFocusable(set);
            m_actionBar.m_btnFormatIcon.setFocusable(set);

            if (set) {
                m_EditText.setCursorVisible(false);
                m_EditText.setFocusable(false);
            } else {
                m_EditText.setCursorVisible(true);
                m_EditText.setFocusable(true);
            }
        }

        /**
         * True if any of the same ten buttons toggled by setActionBarFocus holds focus. The
         * replace-row views are never counted.
         */
        public boolean isActionBarFocused() {

            boolean isFocused = false;

            isFocused |= m_actionBar.m_btnFind.isFocused();
            isFocused |= m_actionBar.m_btnProperties.isFocused();
            isFocused |= m_actionBar.m_btnFull.isFocused();
            isFocused |= m_actionBar.m_btnMenu.isFocused();
            isFocused |= m_actionBar.m_btnFindOption.isFocused();
            isFocused |= m_actionBar.m_btnFindPrevFind.isFocused();
            isFocused |= m_actionBar.m_btnFindNextFind.isFocused();
            isFocused |= m_actionBar.m_btnUndo.isFocused();
            isFocused |= m_actionBar.m_btnRedo.isFocused();
            isFocused |= m_actionBar.m_btnFormatIcon.isFocused();

            return isFocused;
        }

        /**
         * Picks a fresh handler from the id of the view that received the key. An id not listed
         * here leaves the previous handler in mKeyEventable. The format icon gets the base
         * defaults.
         */
        public void setKeyEventOwner(View view){
            int layoutId = view.getId();

            if (layoutId == R.id.btnUndo) {
                mKeyEventable = new UndoKeyEvent();
            }
            else if ( layoutId == R.id.btnRedo ) {
                mKeyEventable = new RedoKeyEvent();
            }
            else if ( layoutId == R.id.btnFind ) {
                mKeyEventable = new FindKeyEvent();
            }
            else if ( layoutId == R.id.btnProperties ) {
                mKeyEventable = new PropertiesKeyEvent();
            }
            else if ( layoutId == R.id.btnFull ) {
                mKeyEventable = new FullKeyEvent();
            }
            else if ( layoutId == R.id.btnMenu ) {
                mKeyEventable = new MenuKeyEvent();
            }
            else if ( layoutId == R.id.tvFormatIcon ) {
                mKeyEventable = new KeyEventable();
            }
            else if ( layoutId == R.id.btnFindOption ) {
                mKeyEventable = new FindOptionKeyEvent();
            }
            else if ( layoutId == R.id.edtFind ) {
                mKeyEventable = new FindEditKeyEvent();
            }
            else if ( layoutId == R.id.btnFindNextFind ) {
                mKeyEventable = new FindNextKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceOption ) {
                mKeyEventable = new ReplaceOptionKeyEvent();
            }
            else if ( layoutId == R.id.edtReplaceFind ) {
                mKeyEventable = new ReplaceFindEditKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceNextFind ) {
                mKeyEventable = new ReplaceNextKeyEventable();
            }
            else if ( layoutId == R.id.btnReplace ) {
                mKeyEventable = new ReplaceKeyEventable();
            }
            else if ( layoutId == R.id.edtReplace ) {
                mKeyEventable = new ReplaceEditKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceAll ) {
                mKeyEventable = new ReplaceAllKeyEventable();
            }

        }

        private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only down and up are routed. Any other action returns false and is left to the
                // view.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyDown(v, keyCode, event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return TextEditorKeyController.this.onKeyUp(v, keyCode, event);
                }

                return false;
            }

            private boolean onKeyDown(View v, int keyCode, KeyEvent event) {

                boolean ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
                // Events whose device id is 0 count as the sym keyboard.
                boolean isSymKeyboard = (event.getDeviceId() == 0)?true:false;

                // The owner must be set before the switch, because each case dispatches to the
                // handler for this view.
                setKeyEventOwner(v);

                boolean isConsumed = false;

                switch (keyCode) {

                    case KeyEvent.KEYCODE_ALT_LEFT :
                    case KeyEvent.KEYCODE_ALT_RIGHT :
                        // Alt returns focus to the editor but is not consumed, so the event still
                        // propagates.
                        setActionBarFocus(false);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER :
                    case KeyEvent.KEYCODE_ENTER :
                        isConsumed = mKeyEventable.onKeyCode(keyCode, event.getAction());
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT :
                        isConsumed = mKeyEventable.onKeyRight();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT :
                        isConsumed = mKeyEventable.onKeyLeft();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        isConsumed = mKeyEventable.onKeyUp();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // A plain down key leaves the action bar for the editor. Anywhere else,
                        // the per-view handler decides. Ctrl+down, or any down from device id 0,
                        // always drops action bar focus and is consumed.
                        if(!ctrl && !isSymKeyboard ){
                            if(isActionBarFocused()) {
                                setActionBarFocus(false);
                                m_EditText.requestFocus();
                                isConsumed = true;
                            }
                            else {
                                isConsumed = mKeyEventable.onKeyDown();
                            }
                        }
                        else{
                            setActionBarFocus(false);
                            isConsumed = true;
                        }
                        break;
                    default :
                        break;
                }

                return isConsumed;
            }
        };

        /**
         * Shortcuts fire on key release. Only Enter and DPAD center can report consumption. The
         * shortcut cases act but return false, so the event continues to other handlers.
         */
        public boolean onKeyUp(View v, int keyCode, KeyEvent event) {

            boolean isConsumed = false;
            boolean ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == METAKEY_CTRL_ON;
            // META_SHIFT_ON is the single bit 1, so comparing the masked state with 1 is a shift
            // test.
            boolean shift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) == 1;

            setKeyEventOwner(v);

            switch (keyCode){

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    isConsumed = mKeyEventable.onKeyCode(keyCode, event.getAction());
                    break;

                case KeyEvent.KEYCODE_A:
                    if( ctrl && m_EditText.isSelectAllSupport() ) {
                        // Selects the whole text, from 0 to its length.
                        m_EditText.setSelection(0, m_EditText.getText().length());
                    }
                    break;
                case KeyEvent.KEYCODE_C:
                    if (ctrl && m_EditText.isTextSelection())
                        m_EditText.onCopy();
                    break;


                case KeyEvent.KEYCODE_S:
                    if (ctrl && m_EditText.isChanged()) {
                        // Ctrl+S saves only when the editor reports a change.
                        onSave(null);
                    }
                    break;
                case KeyEvent.KEYCODE_PERIOD:
                    // Period and comma call scaleEvent with true and false respectively. Either
                    // ctrl or shift triggers them.
                    if ((ctrl || shift)) {
                        m_EditText.scaleEvent(true);
                    }
                    break;
                case KeyEvent.KEYCODE_COMMA:
                    if ((ctrl || shift)) {
                        m_EditText.scaleEvent(false);
                    }
                    break;
                case KeyEvent.KEYCODE_Z:
                    // The undo button's enabled state gates the shortcut. Undo and redo run on a
                    // new UndoRedoProgress thread, with true for undo and false for redo.
                    if ( ctrl && m_actionBar.m_btnUndo.isEnabled()) {
                        new UndoRedoProgress(true).start();
                    }
                    break;
                case KeyEvent.KEYCODE_X:
                    if (ctrl && m_EditText.isTextSelection())
                        m_EditText.onCut();
                    break;
                case KeyEvent.KEYCODE_Y:
                    if ( ctrl && m_actionBar.m_btnRedo.isEnabled()) {
                        new UndoRedoProgress(false).start();
                    }
                    break;
                case KeyEvent.KEYCODE_V:
                    if (ctrl)
                        m_EditText.doPaste();
                    break;

                case KeyEvent.KEYCODE_P:
                    if (ctrl) {
                        fileMenuPrint();
                    }
                    break;

                case KeyEvent.KEYCODE_F10:
                    // F10 and F12 act without any modifier.
                    m_EditText.showToastPopup(0, 0);
                    break;
                case KeyEvent.KEYCODE_F12:
                    showSaveActivity(1);
                    break;
                case KeyEvent.KEYCODE_F:
                    if(ctrl)
                        setShowMode(2);
                    break;
                case KeyEvent.KEYCODE_H:
                    if(ctrl)
                        setShowMode(3);
                    break;
            }

            return isConsumed;
        }

        public class FindKeyEvent extends KeyEventable {

            private FindKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                // With both undo and redo disabled, left skips to the format icon. With redo
                // enabled, default navigation runs. Otherwise focus goes to undo.
                boolean isConsumed = false;

                if( !m_actionBar.m_btnRedo.isEnabled() && !m_actionBar.m_btnUndo.isEnabled() ) {
                    m_actionBar.m_btnFormatIcon.requestFocus();
                    isConsumed = true;
                } else if( m_actionBar.m_btnRedo.isEnabled() ) {
                    isConsumed = false;
                } else { // undo enable
                    if( m_actionBar.m_btnUndo.isEnabled() ) {
                        m_actionBar.m_btnUndo.requestFocus();
                        isConsumed = true;
                    }
                }

                return isConsumed;
            }
            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }
        }

        public class PropertiesKeyEvent extends KeyEventable {

            private PropertiesKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnFind.requestFocus();
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        public class FullKeyEvent extends KeyEventable {

            private FullKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnMenu.requestFocus();
                return true;
            }
        }

        public class MenuKeyEvent extends KeyEventable {

            private MenuKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        public class RedoKeyEvent extends KeyEventable {
            private RedoKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                // With undo disabled, left is consumed so focus stays on redo. Otherwise default
                // navigation runs.
                return !m_actionBar.m_btnUndo.isEnabled();
            }
        }

        public class UndoKeyEvent extends KeyEventable {
            private UndoKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                // With redo disabled, right skips straight to find. Otherwise default navigation
                // runs.
                if (!m_actionBar.m_btnRedo.isEnabled())
                    m_actionBar.m_btnFind.requestFocus();
                else
                    return false;
                return true;
            }
        }

        public class ReplaceKeyEventable extends KeyEventable {

            private ReplaceKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                // Left is always consumed, while up falls through to default navigation.
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
        }

        public class FindOptionKeyEvent extends KeyEventable {
            public FindOptionKeyEvent() {
                super();
            }
        }

        public class FindEditKeyEvent extends KeyEventable {

            private FindEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                // With previous enabled, default navigation runs. Otherwise focus goes to next if
                // it is enabled, and the key is consumed either way. So focus stays put when both
                // are disabled.
                boolean isConsumed = false;

                if( m_actionBar.m_btnFindPrevFind.isEnabled() ) {
                    isConsumed = false;
                } else {
                    if( m_actionBar.m_btnFindNextFind.isEnabled() ) {
                        m_actionBar.m_btnFindNextFind.requestFocus();
                    }

                    isConsumed = true;
                }

                return isConsumed;
            }
        }

        public class FindNextKeyEvent extends KeyEventable {
            private FindNextKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                // Right is consumed, so focus never leaves this button to the right.
                return true;
            }
        }

        public class ReplaceOptionKeyEvent extends KeyEventable {
            public ReplaceOptionKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyDown() {
                // Down is blocked only while the replace button is disabled.
                if (!m_actionBar.m_btnReplace.isEnabled())
                    return true;
                else
                    return false;
            }
        }

        public class ReplaceNextKeyEventable extends KeyEventable {
            private ReplaceNextKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyDown() {
                // Down is blocked only while replace-all is disabled.
                if (!m_actionBar.m_btnReplaceAll.isEnabled())
                    return true;
                else
                    return false;
            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }
        }

        public class ReplaceFindEditKeyEvent extends KeyEventable {

            private ReplaceFindEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyDown() {
                // Unlike the default, down is not consumed, so focus may move below the field.
                return false;
            }
            @Override
            protected boolean onKeyRight() {
                // Right uses default navigation only while replace-next is enabled. Otherwise
                // focus stays.
                if(m_actionBar.m_btnReplaceNextFind.isEnabled())
                    return false;
                return true;
            }
        }

        public class ReplaceEditKeyEvent extends KeyEventable {
            private ReplaceEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }

            @Override
            protected boolean onKeyLeft() {
                // Left and right are blocked while the neighbouring replace or replace-all button
                // is disabled.
                return !m_actionBar.m_btnReplace.isEnabled();
            }

            @Override
            protected boolean onKeyRight() {
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }
        }

        public class ReplaceAllKeyEventable extends KeyEventable {
            private ReplaceAllKeyEventable() {
                super();
            }

            /**
             * Up falls through to default navigation, and right is always consumed.
             */
            @Override
            protected boolean onKeyUp() {
                return false;
            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }
        }

        /**
         * Base handler for a focused action bar view. Returning true consumes the D-pad key, so
         * Android does not move focus; returning false lets the default focus search run. By
         * default up and down are blocked, left and right use default navigation, and Enter and
         * DPAD center are not consumed.
         */
        public class KeyEventable {
            /**
             * The constructor is private, but the nested subclasses and setKeyEventOwner can still
             * call it because they share the enclosing class.
             */
            private KeyEventable() {}

            protected boolean onKeyCode(int keyCode, int action) {
                return false;
            }

            protected boolean onKeyUp() {
                return true;
            }

            protected boolean onKeyDown() {
                return true;
            }

            protected boolean onKeyLeft() {
                return false;
            }

            protected boolean onKeyRight() {
                return false;
            }
        }
    }

    /**
     * Loads the editor buffer off the UI thread behind a modal spinner. The constructor shows a
     * dialog, so it must be built on the UI thread. m_Handler must be assigned before start(),
     * because run() posts through it.
     */
    private class BufferProgress extends Thread {
        private ProgressDialog pd = null;

        BufferProgress() {
            pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(),
                    ProgressDialog.STYLE_SPINNER,
                    R.string.dm_progress_loading);
            // The dialog cannot be cancelled by back or by an outside touch, so the user cannot
            // dismiss it while loading.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // The loading flag is set before the thread starts. It is cleared only in the posted
            // runnable, after loadBuffer returns.
            m_EditText.setLoadingProgress(true);
        }

        @Override
        public void run() {
            m_EditText.loadBuffer();
            // Dismissal and clearing the flag are posted back through m_Handler rather than done
            // on the worker thread.
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    pd.dismiss();
                    m_EditText.setLoadingProgress(false);
                }
            });
        }
    };
}
