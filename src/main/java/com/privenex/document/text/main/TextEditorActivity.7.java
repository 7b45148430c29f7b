package com.privenex.document.text.main;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardListener;
import com.privenex.define.CMModelDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.polarisoffice6.print.OfficePrintManager;

/**
 * <pre>
 * TextEditor Activity
 * </pre>
 */
public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {



	/*
	 * Member Variable
	 */
    protected EditCtrl m_EditText;
    protected EditActionBar m_actionBar;
    protected Handler m_Handler = null;
    protected EditOptionMenu m_optionMenu = null;
    protected EditOptionMenu m_formaticonMenu = null;
    private LinearLayout m_actionBarParent;



    protected OfficePrintManager mOfficePrintManager;

    @Override
    public void onTTSDone() {
        // Mode 5 is applied after mode 1 only when the action bar's parent is not visible.
        setShowMode(1);
        if (m_actionBarParent.getVisibility() != View.VISIBLE) {
            setShowMode(5);
        }
    }

    /**
     * Drives D-pad and Enter focus movement among the action bar and find/replace controls, and
     * handles Ctrl shortcuts on key release.
     */
    public class TextEditorKeyController {
        private final int LEGACY_KEY_CTRL = 2;
        private final int METAKEY_CTRL_ON = 0x1000;
        private KeyEventable mKeyEventable;

        /**
         * Default focus policy. Returning true consumes the key, so Android's own focus search
         * does not run; returning false lets the default D-pad focus move happen. By default, up
         * and down are blocked, left and right move normally, and Enter is not consumed.
         */
        public class KeyEventable {
            private KeyEventable() {}

            protected boolean onKeyCode(int keyCode, int action) { return false; }
            protected boolean onKeyDown() { return true; }
            protected boolean onKeyUp() { return true; }
            protected boolean onKeyLeft() { return false; }
            protected boolean onKeyRight() { return false; }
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

            /**
             * Enter and D-pad center are consumed in the find field.
             */
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            protected boolean onKeyRight() {
                // If Previous is enabled, the default focus move reaches it. Otherwise focus jumps
                // to Next when Next is enabled. The key is consumed either way.
                if(m_actionBar.m_btnFindPrevFind.isEnabled()) {
                    return false;
                } else {
                    if(m_actionBar.m_btnFindNextFind.isEnabled())
                        m_actionBar.m_btnFindNextFind.requestFocus();
                    return true;
                }
            }
        }

        public class FindNextKeyEvent extends KeyEventable {
            private FindNextKeyEvent() {
                super();
            }

            protected boolean onKeyRight() {
                return true;
            }
        }

        public class ReplaceOptionKeyEvent extends KeyEventable {
            public ReplaceOptionKeyEvent() { super(); }
            protected boolean onKeyDown() {
                // Down moves by default only when Replace is enabled.
                return !m_actionBar.m_btnReplace.isEnabled();
            }
        }

        public class ReplaceFindEditKeyEvent extends KeyEventable {
            private ReplaceFindEditKeyEvent() {
                super();
            }
            /**
             * Unlike the default, Down here lets the normal focus move happen.
             */
            protected boolean onKeyDown() { return false; }
            protected boolean onKeyCode(int keyCode, int action) { return true; }
            protected boolean onKeyRight() {
                // Right moves by default only when the next-find button is enabled.
                return !m_actionBar.m_btnReplaceNextFind.isEnabled();
            }
        }

        public class ReplaceNextKeyEventable extends KeyEventable {
            private ReplaceNextKeyEventable() {
                super();

            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }

            @Override
            protected boolean onKeyDown() {
                // Down moves by default only when Replace All is enabled.
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }
        }

        public class ReplaceKeyEventable extends KeyEventable {
            private ReplaceKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
        }

        public class ReplaceEditKeyEvent extends KeyEventable {
            private ReplaceEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                // Left and Right move by default only when the neighbouring Replace or Replace All
                // button is enabled.
                return !m_actionBar.m_btnReplace.isEnabled();
            }

            @Override
            protected boolean onKeyRight() {
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }
        }

        public class ReplaceAllKeyEventable extends KeyEventable {
            private ReplaceAllKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
        }

        public class UndoKeyEvent extends KeyEventable {
            private UndoKeyEvent() {
                super();
            }

            protected boolean onKeyRight() {
                // If Redo is enabled, the default move reaches it. Otherwise focus skips ahead to
                // Find.
                if(m_actionBar.m_btnRedo.isEnabled()) {
                    return false;
                } else {
                    m_actionBar.m_btnFind.requestFocus();
                    return true;
                }
            }
        }

        public class RedoKeyEvent extends KeyEventable {
            private RedoKeyEvent() {
                super();
            }
            protected boolean onKeyLeft() {
                return !m_actionBar.m_btnUndo.isEnabled();
            }
        }

        public class FindKeyEvent extends KeyEventable {
            private FindKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                // With both Undo and Redo disabled, focus goes to the format icon. If Redo is
                // enabled, the default move reaches it. If only Undo is enabled, Undo is focused
                // directly, skipping the disabled Redo.
                if(!m_actionBar.m_btnRedo.isEnabled() && !m_actionBar.m_btnUndo.isEnabled()) {
                    m_actionBar.m_btnFormatIcon.requestFocus();
                    return true;
                } else if (m_actionBar.m_btnRedo.isEnabled()) {
                    return false;
                } else if (m_actionBar.m_btnUndo.isEnabled()) {
                    m_actionBar.m_btnUndo.requestFocus();
                    return true;
                }
                return true;
            }

            /**
             * Find, Properties, Full and Menu are chained with explicit requests in both
             * directions, so the order does not depend on the layout geometry.
             */
            protected boolean onKeyRight() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }
        }

        public class PropertiesKeyEvent extends KeyEventable {
            private PropertiesKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnFind.requestFocus();
                return true;
            }

            protected boolean onKeyRight() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        public class FullKeyEvent extends KeyEventable {
            private FullKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }

            protected boolean onKeyRight() {
                m_actionBar.m_btnMenu.requestFocus();
                return true;
            }
        }

        public class MenuKeyEvent extends KeyEventable {
            private MenuKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }



        /**
         * Focus goes either to the action bar or to the editor, never both. While the bar is
         * focusable, the editor drops its cursor and focusability, so D-pad moves stay in the bar.
         * Only these ten bar views are toggled.
         */
        public void setActionBarFocus(boolean bEnable) {
            m_actionBar.m_btnFind.setFocusable(bEnable);
            m_actionBar.m_btnProperties.setFocusable(bEnable);
            m_actionBar.m_btnFull.setFocusable(bEnable);
            m_actionBar.m_btnMenu.setFocusable(bEnable);
            m_actionBar.m_btnFindOption.setFocusable(bEnable);
            m_actionBar.m_btnFindPrevFind.setFocusable(bEnable);
            m_actionBar.m_btnFindNextFind.setFocusable(bEnable);
            m_actionBar.m_btnUndo.setFocusable(bEnable);
            m_actionBar.m_btnRedo.setFocusable(bEnable);
            m_actionBar.m_btnFormatIcon.setFocusable(bEnable);
            if(bEnable) {
                m_EditText.setCursorVisible(false);
                m_EditText.setFocusable(false);
            } else {
                m_EditText.setCursorVisible(true);
                m_EditText.setFocusable(true);
            }
        }

        /**
         * Checks the same ten views that setActionBarFocus toggles. It is false while focus is in
         * a find or replace field.
         */
        public boolean isActionBarFocused() {
            return (
                    m_actionBar.m_btnFind.isFocused()
                    || m_actionBar.m_btnProperties.isFocused()
                    || m_actionBar.m_btnFull.isFocused()
                    || m_actionBar.m_btnMenu.isFocused()
                    || m_actionBar.m_btnFindOption.isFocused()
                    || m_actionBar.m_btnFindPrevFind.isFocused()
                    || m_actionBar.m_btnFindNextFind.isFocused()
                    || m_actionBar.m_btnUndo.isFocused()
                    || m_actionBar.m_btnRedo.isFocused()
                    || m_actionBar.m_btnFormatIcon.isFocused()
            ) ? true : false;
        }

        public void setKeyEventOwner(View v) {
            int id = v.getId();
            if(id == R.id.btnUndo) {
                mKeyEventable = new UndoKeyEvent();
            } else if(id == R.id.btnRedo) {
                mKeyEventable = new RedoKeyEvent();
            } else if(id == R.id.btnFind) {
                mKeyEventable = new FindKeyEvent();
            } else if(id == R.id.btnProperties) {
                mKeyEventable = new PropertiesKeyEvent();
            } else if(id == R.id.btnFull) {
                mKeyEventable = new FullKeyEvent();
            } else if(id == R.id.btnMenu) {
                mKeyEventable = new MenuKeyEvent();
            } else if(id == R.id.tvFormatIcon) {
                mKeyEventable = new KeyEventable();
            } else if(id == R.id.btnFindOption) {
                mKeyEventable = new FindOptionKeyEvent();
            } else if(id == R.id.edtFind) {
                mKeyEventable = new FindEditKeyEvent();
            } else if(id == R.id.btnFindNextFind) {
                mKeyEventable = new FindNextKeyEvent();
            } else if(id == R.id.btnReplaceOption) {
               mKeyEventable = new ReplaceOptionKeyEvent();
            } else if(id == R.id.edtReplaceFind) {
                mKeyEventable = new ReplaceFindEditKeyEvent();
            } else if(id == R.id.btnReplaceNextFind) {
                mKeyEventable = new ReplaceNextKeyEventable();
            } else if(id == R.id.btnReplace) {
                mKeyEventable = new ReplaceKeyEventable();
            } else if(id == R.id.edtReplace) {
                mKeyEventable = new ReplaceEditKeyEvent();
            } else if(id == R.id.btnReplaceAll) {
                mKeyEventable = new ReplaceAllKeyEventable();
            }
        }

        /**
         * Reads m_actionBar directly, so the action bar and all listed views must exist before
         * this controller is constructed.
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

        private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN and ACTION_UP are handled; any other action returns false, so
                // the key is not consumed. Down events go to the private onKeyDown below, and up
                // events go to the controller's public onKeyUp.
                return (event.getAction() == KeyEvent.ACTION_DOWN) ?
                        onKeyDown(v, keyCode, event)
                :
                    (event.getAction() == KeyEvent.ACTION_UP ? onKeyUp(v, keyCode, event): false);
            }

            private boolean onKeyDown(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // META_CTRL_ON is 0x1000. The masked value equals it only when a Ctrl key is held.
                boolean bCtrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;

                // The handler is rebuilt from the view id on every event. An id not listed in
                // setKeyEventOwner keeps the handler from the previous event.
                setKeyEventOwner(v);

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        ret = mKeyEventable.onKeyCode(keyCode, event.getAction());
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return mKeyEventable.onKeyUp();
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // device id 0 is the virtual keyboard
                        boolean bVirtual = event.getDeviceId() == 0 ? true : false;
                        // Ctrl+Down or Down from the virtual keyboard makes the editor focusable
                        // again and consumes the key without moving focus.
                        if(bCtrl || bVirtual) {
                            setActionBarFocus(false);
                            return true;
                        }
                        // Outside the bar, Down is handled by the current handler. From a bar
                        // button, Down leaves the bar and gives focus to the editor.
                        if(!isActionBarFocused()) {
                            return mKeyEventable.onKeyDown();
                        } else {
                            setActionBarFocus(false);
                            m_EditText.requestFocus();
                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return mKeyEventable.onKeyLeft();
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return mKeyEventable.onKeyRight();
                    // Releases bar focus but returns false, so Alt still reaches default handling.
                    case KeyEvent.KEYCODE_ALT_LEFT:
                    case KeyEvent.KEYCODE_ALT_RIGHT:
                        setActionBarFocus(false);
                        return false;
                }
                return ret;
            }
        };

        /**
         * Shortcuts fire on key release. Only Enter and D-pad center affect the return value, so
         * the shortcut keys are never consumed here.
         */
        public boolean onKeyUp(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            boolean bCtrl = false;
            boolean bShift = false;

            bCtrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
            // META_SHIFT_ON is 0x1, so the masked value equals 1 exactly when Shift is down.
            bShift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) == 1 ? true : false ;

            setKeyEventOwner(v);

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    ret = mKeyEventable.onKeyCode(keyCode, event.getAction());
                    break;
                case KeyEvent.KEYCODE_Z:
                    // Undo and redo follow the enabled state of their buttons, so the shortcut
                    // cannot run while the button is disabled.
                    if(bCtrl == true && m_actionBar.m_btnUndo.isEnabled())//undo
                        new UndoRedoProgress(true/*undo*/).start();
                    break;
                case KeyEvent.KEYCODE_Y:
                    if(bCtrl == true && m_actionBar.m_btnRedo.isEnabled() )//redo
                        new UndoRedoProgress(false/*redo*/).start();
                    break;

                case KeyEvent.KEYCODE_COMMA://zoom out
                    if(bCtrl || bShift)
                        m_EditText.scaleEvent( false );
                    break;
                case KeyEvent.KEYCODE_PERIOD://zoom in
                    if(bCtrl || bShift)
                        m_EditText.scaleEvent( true );
                    break;

                case KeyEvent.KEYCODE_F10: // TTS
                    m_EditText.showToastPopup(0, 0);
                    break;

                case KeyEvent.KEYCODE_A:    // select all
                    if(bCtrl  && m_EditText.isSelectAllSupport()) {
                        // Selects from 0 to the text length, which is the whole document. For
                        // example, 120 characters gives the range 0 to 120.
                        m_EditText.setSelection(0, m_EditText.getText().length());
                    }
                    break;
                case KeyEvent.KEYCODE_F:
                    if( bCtrl )
                        setShowMode(2);
                    break;
                case KeyEvent.KEYCODE_H:
                    if( bCtrl )
                        setShowMode(3);
                    break;
                case KeyEvent.KEYCODE_P:    // print
                    if( bCtrl )
                        fileMenuPrint();
                    break;
                case KeyEvent.KEYCODE_S:    // ctrl+s
                    // Saves only when the text has changed since the last save.
                    if( bCtrl == true && m_EditText.isChanged() )
                        onSave(null);
                    break;

                case KeyEvent.KEYCODE_F12: // save as
                    // F12 and F10 act without Ctrl.
                    showSaveActivity( 1 );
                    break;
                case KeyEvent.KEYCODE_X:    // cut
                	if(bCtrl == true && m_EditText.isTextSelection())
                		m_EditText.onCut();
                    break;
                case KeyEvent.KEYCODE_C:    // copy
                	if(bCtrl == true && m_EditText.isTextSelection())
                		m_EditText.onCopy();
                    break;
                case KeyEvent.KEYCODE_V:    // paste
                	if(bCtrl == true)
                		m_EditText.doPaste();
                    break;
            }

            return ret;
        }
    }


	/**
	 * The constructor creates and shows a dialog, so it must run on the UI thread. The dialog
	 * cannot be cancelled by back or by an outside touch, so it blocks input while the buffer
	 * loads.
	 */
	private class BufferProgress extends Thread {
        private ProgressDialog pd = null;
        BufferProgress(){

			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, ProgressDialog.STYLE_SPINNER, R.string.dm_progress_loading);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            pd.show();
			m_EditText.setLoadingProgress(true);

        }
        @Override
        public void run() {
            // Loading runs on this worker thread. The dismissal is posted through m_Handler, which
            // must be set before start(), because the dialog and the editor flag must be changed
            // on the handler's thread.
            m_EditText.loadBuffer();
            m_Handler.post(new Runnable() {
				public void run() {
					pd.dismiss();
					m_EditText.setLoadingProgress( false );
				}
			});
        }
    }


	@Override
	public void setUserMenuButtonSelected(boolean bFullscreen){
	}

    /*****************************************************
     *
     * print
     *
     *****************************************************/
	void fileMenuPrint()
    {
    	// Open popups are closed before printing so they do not stay over the print UI.
    	if(m_optionMenu!=null&&m_optionMenu.isShowing()){
    		m_optionMenu.dismissPopupWindow();
    	}

    	if(m_formaticonMenu!=null&&m_formaticonMenu.isShowing()){
    		m_formaticonMenu.dismissPopupWindow();
    	}

        // When this flag is off, nothing is printed. When it is on, mOfficePrintManager must be
        // non-null.
        if(CMModelDefine.B.USE_GOOGLE_PRINT()) {
            mOfficePrintManager.print(this, m_EditText, m_strFilePath);
        }
        return;
    }

}
