package com.privenex.engine;

/**
 * What the engine tells the application. The engine calls these by name on the listeners handed
 * to EvInterface.ISetEngineListener, so implementations keep them public.
 */
public interface EngineListener
{
	/**
	 * The viewer's part: loading.
	 */
	interface EngineViewListener
	{
		/** The whole document is loaded and can be shown. */
		void onTotalLoadComplete();

		/** The document could not be opened; nErrorCode says why. */
		void onLoadFail(int nErrorCode);
	}

	/**
	 * The document function of a viewer: also new documents, saving and page thumbnails.
	 */
	interface EngineViewExtListener extends EngineViewListener
	{
		/** A new, empty document of this kind is made. */
		void onNewDoc(int nDocType);

		/** A save ended: 0 when written, else an error. */
		void onSaveDoc(int nResult);

		/** The page thumbnails asked for are written. */
		void onDrawGetPageThumbnail(int nHeight);
	}

	/**
	 * The document function of an editor.
	 */
	interface EngineEditListener extends EngineViewExtListener
	{
		/** The engine undid or redid an edit. */
		void onUndoOrRedo(boolean bUndo, int action, int type1, int type2);

		/** A freeform shape was drawn in. */
		void onInsertFreeformShapes();

		/** A chart could not be inserted; the negative code says why. */
		void onPptInsertChart(int nErrorType);
	}
}
