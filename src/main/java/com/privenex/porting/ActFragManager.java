package com.privenex.porting;

import android.app.Activity;
import android.app.Fragment;

/**
 * Knows the document viewer and the text editor that are open, so that a new open can close them
 * first.
 */
public class ActFragManager {
	private static ActFragManager m_oInstance = null;

	private Object m_oCurrentViewer = null;
	private Object m_oTextEditor = null;

	public static synchronized ActFragManager getInstance() {
		if( m_oInstance == null )
			m_oInstance = new ActFragManager();
		return m_oInstance;
	}

	/**
	 * The viewer fragment (or activity) of the document open now; null when none.
	 */
	public Object getCurrentViewer() {
		return m_oCurrentViewer;
	}

	public void setCurrentViewer(Object a_oViewer) {
		m_oCurrentViewer = a_oViewer;
	}

	/**
	 * Forgets the viewer, if it is this one.
	 */
	public void removeCurrentViewer(Object a_oViewer) {
		if( m_oCurrentViewer == a_oViewer )
			m_oCurrentViewer = null;
	}

	public Object getTextEditor() {
		return m_oTextEditor;
	}

	public void setCurrentTextEditor(Object a_oTextEditor) {
		m_oTextEditor = a_oTextEditor;
	}

	/**
	 * Whether a document viewer or the text editor is open.
	 */
	public boolean isCurrentViewer() {
		return m_oCurrentViewer != null || m_oTextEditor != null;
	}

	/**
	 * How many office screens are open: the viewer and the text editor.
	 */
	public int getOfficeActivityCount() {
		return (m_oCurrentViewer != null ? 1 : 0) + (m_oTextEditor != null ? 1 : 0);
	}

	/**
	 * Closes the screens of the open viewer and text editor.
	 */
	public void finishCurrentViewer() {
		finishHost(m_oCurrentViewer);
		finishHost(m_oTextEditor);
		m_oCurrentViewer = null;
		m_oTextEditor = null;
	}

	private static void finishHost(Object a_oViewer) {
		Activity oActivity = null;
		if( a_oViewer instanceof Activity )
			oActivity = (Activity)a_oViewer;
		else if( a_oViewer instanceof Fragment )
			oActivity = ((Fragment)a_oViewer).getActivity();
		if( oActivity != null && !oActivity.isFinishing() )
			oActivity.finish();
	}
}
