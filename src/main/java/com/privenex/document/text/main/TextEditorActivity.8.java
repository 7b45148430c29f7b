package com.privenex.document.text.main;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.porting.PLFile;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Editor activity whose undo, redo, save, find and replace work runs on worker threads behind
 * progress dialogs; m_Handler must be set before any of them starts, because results are posted
 * back through it.
 */
public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

	protected Handler m_Handler = null;

	protected EditCtrl m_EditText;
	protected EditActionBar m_actionBar;
	private int m_nFindBeginPos;

	private int m_nFindBlock;
	private boolean m_bFind_MachCase = false;
	private boolean m_bFind_MachWholeWord = false;

	private int m_nReplaceCnt = 0;

	protected GestureDetector mDetector = null;

	private Handler mNewOpenHandler = null;

	public class UndoRedoProgress extends Thread {
		private int startPos;
		private int pos;
		private boolean undo;

		private ProgressDialog pd = null;

		UndoRedoProgress(boolean undo) {
			this.undo = undo;
			// The constructor shows the dialog, so it must be called on the UI thread; only run()
			// works off it.
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_undo);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			if (this.undo) {
				pd.setMessage(getResources().getString(R.string.dm_undo));
			} else {
				pd.setMessage(getResources().getString(R.string.dm_redo));
			}
			pd.show();
			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			startPos = m_EditText.getSelectEnd();

			if (undo)
				pos = m_EditText.undo();
			else
				pos = m_EditText.redo();

			m_Handler.post(new Runnable() {
				public void run() {
					// -1 means there is nothing to redraw, but the state, dialog and loading flag
					// are still reset.
					if (pos != -1)
						m_EditText.undoRedoViewProcess(startPos, pos);

					undoredoStateChange();

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	public class SaveProgress extends Thread {
		private ProgressDialog pd = null;
		private int type;

		SaveProgress(int type) {
			this.type = type;
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_progress_saving);
			// The thumbnail is inserted only once the dialog is dismissed, which happens after the
			// save work has been posted back.
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					insertThumbnail();
				}
			});
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			// This Handler binds to the constructing thread's Looper, so the constructor needs a
			// Looper thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					onMediaDBBroadCast(m_strFilePath);
				}
			}, 300);
			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			final boolean result;
			// The save flags depend on what happens after saving
			switch (getAfterSave()) {
			case 0:
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 1:
				result = m_EditText.saveProcess(m_strFilePath, true, true, false);
				break;
			case 2:
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 3:
				result = m_EditText.saveProcess(m_strFilePath, true, false, true);
				break;
			default:
				result = true;
				break;
			}


			// The file is handed to saveFile only when saveProcess succeeded.
			if (result) {
				saveFile(m_strFilePath);
			}

			m_Handler.post(new Runnable() {
				public void run() {
					pd.dismiss();

					// Type 3 keeps the current mode; every other type returns to mode 1.
					if (type != 3)
						setShowMode(1);
					m_EditText.setLoadingProgress(false);
					makeBackupFile();

					// Type 1 closes the activity, but only after a successful save.
					if (result && type == 1) {
						finish();
					}

					if (mNewOpenHandler != null)
						mNewOpenHandler.sendEmptyMessage(1);

					if (!m_EditText.isNewFile() && mInternalCmdType == 1)
						mInternalCmdType = 0;

					// Files of 5 MB or more are switched to read-only view
					PLFile check = new PLFile(m_strFilePath);
					// 5242880 bytes is 5 × 1024 × 1024.
					if (check.exists() && check.length() >= 5242880L) {
						setViewMode(2);
						setOver5mb(true);
						showOver5mbMsg();
					}
				}
			});

		}
	}

	private class FindProgress extends Thread {
		private int nMode;
		private int nOffset = -1;

		private ProgressDialog pd = null;

		FindProgress(final int mode) {
			nMode = mode;

			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_progress_searching, false);
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.setFlingFlag(false);
			m_EditText.loadBuffer();

			// Cancelling only sets the find stop flag; the thread is not interrupted.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					setFindStopflag(true);
				}
			});

			m_EditText.setLoadingProgress(true);
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();
		}

		public void run() {
			// This clears the whole-word option in the field itself, so later searches keep it off
			// too.
			if (hasSpecialCharacter(m_actionBar.m_edtFindModeSearch.getText().toString()))
				m_bFind_MachWholeWord = false;

			switch (nMode) {
			case 0:
				nOffset = findNextText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
				break;

			case 1:
				nOffset = findPreText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, false);
				break;

			case 2:
				nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
				break;
			}

			// Posted first on the same handler, so the block holding the match is loaded before
			// the view step below.
			m_Handler.post(new Runnable() {
				public void run() {
					if (m_EditText.getCurBlock() != m_nFindBlock)
						m_EditText.loadBlock(m_nFindBlock, false);
				}
			});

			// The view step runs 200 ms later and then closes the dialog.
			m_Handler.postDelayed(new Runnable() {
				public void run() {
					switch (nMode) {
					case 0:
						findNextViewProcess(nMode, m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset, true);
						break;

					case 1:
						findPrevViewProcess(m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset);
						break;

					case 2:
						findNextViewProcess(nMode, m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, true);
						break;

					}

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			}, 200);

		}
	}

	private class ReplaceAllProgress extends Thread {
		private ProgressDialog pd = null;

		ReplaceAllProgress() {
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_replace);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.setLoadingProgress(true);
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();
		}

		public void run() {
			replaceAllText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_Handler.post(new Runnable() {
				public void run() {
					// A count of 100 or more means the replace-all limit was hit, so the view
					// stays at the last find position. Otherwise block 0 is reloaded, and a count
					// of 0 reports a failed search.
					if (m_nReplaceCnt >= 100) {
						m_EditText.loadBlock(m_nFindBlock, false);
						m_EditText.setSelection(m_nFindBeginPos);

						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, R.string.dm_replaceall_limit);
					} else {
						m_EditText.loadBlock(0, false);
						if (m_nReplaceCnt == 0)
							ToastManager.INSTANCE.onMessage(TextEditorActivity.this, R.string.dm_result_search_fail);
						else
							ToastManager.INSTANCE.onMessage(TextEditorActivity.this, String.format(getResources().getString(com.privenex.polarisoffice6.R.string.te_replacementcompleted), m_nReplaceCnt));
					}

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	private class ReplaceProgress extends Thread {
		private int nOffset = -1;

		private ProgressDialog pd = null;
		private boolean mFindEnd = false;

		ReplaceProgress() {
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_replace, false);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();

			// The replacement itself runs here on the calling thread before the worker starts;
			// only the following search runs in run().
			mFindEnd = replaceText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
			// A further match after the end was reached clears the end state.
			if (mFindEnd)
				if (nOffset != -1)
					mFindEnd = false;

			m_Handler.post(new Runnable() {
				public void run() {
					// Convert the offset when the match lies in another block
					if (m_EditText.getCurBlock() != m_nFindBlock) {
						// Block offset plus in-block offset gives a file offset: 4096 + 10 = 4106.
						// That value is then mapped back to its block and to an offset inside it.
						nOffset = m_EditText.getBlockOffsetInFile(m_nFindBlock) + nOffset;
						m_EditText.setCurBlock(m_nFindBlock);
						m_EditText.loadBuffer();

						int nBlock = m_EditText.getBlockIndexFromOffset(nOffset);
						if (nBlock != m_nFindBlock)
							m_nFindBlock = nBlock;

						nOffset = m_EditText.getBlockOffsetFromOffset(nOffset);
						m_EditText.loadBlock(m_nFindBlock, false);

					}
				}
			});

			// Queued after the block conversion, so replaceViewProcess sees the converted nOffset.
			m_Handler.post(new Runnable() {
				public void run() {
					replaceViewProcess(m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, false, mFindEnd);

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	public class UndoTouchListener implements View.OnTouchListener {

		UndoTouchListener() {
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Gestures take priority, and a consumed event stops here.
			if (mDetector.onTouchEvent(event))
				return true;

			// Suspend the changed state for two seconds after a touch
			if (m_EditText.hasAnyUndoRedo()) {
				m_EditText.setChanged(false);

				// Every touch schedules its own Timer. The restore is posted to m_Handler so the
				// edit control is changed on the UI thread.
				new Timer().schedule(new TimerTask() {
					public void run() {
						m_Handler.post(new Runnable() {
							public void run() {
								m_EditText.setChanged(true);
							}
						});
					}
				}, 2000);
			}

			// Returning false lets the view still handle the touch.
			return false;
		}

	}

}
