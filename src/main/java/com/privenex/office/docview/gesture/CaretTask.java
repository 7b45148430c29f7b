/*
 * Makes the editor caret blink by repeatedly drawing an inverted-colour copy of the pixels under
 * it. A Handler-based MessageTimer runs DrawCaretTask every 600 ms. Each tick flips mbCursor and
 * raises eOnNeedToCursorDraw, and the resulting repaint calls DrawCaret. On the visible phase,
 * DrawCaret copies the caret area out of the surface's private bitmap and draws it back through
 * the inverting paint, upright or slanted for italics. caretOnOff keeps the timer in step with the
 * engine's bCaret flag, and onFinalize shuts it down.
 */
package com.privenex.office.docview.gesture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.privenex.base.CMLog;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.docview.object.OnCursorListener;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class CaretTask  implements E.EV_EDIT_CURSOR_MODE {

    /**
     * Receives the per-tick redraw request; after onFinalize clears it, ticks skip the request.
     */
    private PolarisOfficeOpenInfoInterface.OpenInfoInterface openInfoInterface;  
	
	private Paint mPaint = null;
	
	/**
	 * Blink phase: true means the next repaint draws the caret.
	 */
	private boolean mbCursor = false;
	/**
	 * Lets callers hide the caret without stopping the timer.
	 */
	private boolean mbManualOnOff = true;
	
	private OnCursorListener mCursorListener = null;

	private MessageTimer mCaretTimer = null;
	
	
	public CaretTask(PolarisOfficeOpenInfoInterface.OpenInfoInterface openInfoInterface) {
		
		this.openInfoInterface = openInfoInterface;            
    

    	// The timer's Handler binds to the constructing thread's Looper, so the constructor must
    	// run on a thread that has one.
    	mCaretTimer= new MessageTimer();
	    
    	mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
    	// invert color
		ColorMatrix cm = new ColorMatrix(new float[] { -1, 0, 0, 0, 255,
	            							 0 , -1,  0,  0, 255,
		                                     0 ,  0, -1,  0, 255, 
		                                     0 ,  0,  0,  1,   0 });

    	// Each colour channel becomes 255 minus itself and alpha is unchanged, so red 200 turns
    	// into 55.
    	mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        
        // Starts blinking at once if the engine already reports a visible caret; the result is
        // ignored.
        caretOnOff();
	}

	/**
	 * Leaves mCaretTimer null, so no other method may be called afterwards.
	 */
	public void onFinalize() {
		
		mCaretTimer.cancel();
		mCaretTimer = null;
		openInfoInterface = null;
	}
    
	protected void TimerOn()
	{
		// First tick after 600 ms, then every 600 ms; schedule drops any tick already pending.
		mCaretTimer.schedule(new DrawCaretTask(), 600, 600);
	}
	
	public void TimerOff()
	{
		mCaretTimer.cancel();
	}
	
	boolean getManualOnOff() { return mbManualOnOff; }
	public void setManualOnOff(boolean bOnOff) { mbManualOnOff = bOnOff; }
	
	public void DrawCaret(Canvas canvas, PhSurfaceView objSurface)
	{		
		
		// In the hidden phase nothing is drawn, so the repaint shows the plain page and the caret
		// disappears.
		if(mbCursor == false || mbManualOnOff == false)
			return;
	
		// Also starts or stops the timer to match the engine, and skips drawing when the engine
		// reports no caret.
		if(caretOnOff() == false)
			return;
			
		EV.CARET_INFO arrCaretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
		
		try {
			// The upright path runs when the engine reports no italic attribute; any other value
			// takes the slanted path below.
			if (EvInterface.getInterface().IIsItalicAttr() == 0) {
	
				// Caret
				synchronized (objSurface.mSyncObject) 
				{
	
					Bitmap bitMapSource = objSurface.getPrivateBitmap();
					
					if(bitMapSource != null)
					{
						// intersect narrows this rect in place to the caret box clipped to the
						// bitmap; a false result means the caret lies wholly outside it.
						Rect rectDest = new Rect(0, 0, bitMapSource.getWidth()-1, bitMapSource.getHeight()-1);
						
						if(rectDest.intersect(arrCaretInfo.nX,arrCaretInfo.nY,arrCaretInfo.nX + arrCaretInfo.nWidth,arrCaretInfo.nY + arrCaretInfo.nHeight))
						{
							if( (rectDest.width() > 0) && (rectDest.height() > 0) )
							{
								try {
									boolean isRecycle = true;
									// createBitmap may return the source itself when the area
									// covers all of it; isRecycle keeps the surface's own bitmap
									// from being recycled.
									Bitmap bitMapDraw = Bitmap.createBitmap(bitMapSource, rectDest.left, rectDest.top, rectDest.width(), rectDest.height());
									if( bitMapDraw == bitMapSource ){
										isRecycle = false;
									}
									if( bitMapDraw != null ){
										canvas.drawBitmap(bitMapDraw, rectDest.left, rectDest.top, mPaint);
										if( isRecycle ){
											bitMapDraw.recycle();
										}
									}
								}catch(OutOfMemoryError e){}
							}
						}
						
					}
				}
			} 
			else {
	
				boolean isRecycle = true;
	
				// Italic lean is height / tan 75°, about 0.268 per pixel, so a 20-pixel caret
				// leans about 5.4 pixels.
				double malfScale = arrCaretInfo.nHeight / Math.tan(Math.toRadians(75));				
				
				float marrVerts[] = new float[8];		
				
				// 1			
				marrVerts[0] = (float)(arrCaretInfo.nX + malfScale);
				// The top edge starts malfScale right of nX while the bottom edge starts at nX,
				// forming the slanted shape.
				marrVerts[1] = arrCaretInfo.nY;
				// 2
				marrVerts[2] = marrVerts[0] + arrCaretInfo.nWidth;
				marrVerts[3] = arrCaretInfo.nY;
				// 3
				marrVerts[4] = arrCaretInfo.nX + arrCaretInfo.nWidth;
				marrVerts[5] = arrCaretInfo.nY + arrCaretInfo.nHeight;
				// 4
				marrVerts[6] = arrCaretInfo.nX; 
				marrVerts[7] = arrCaretInfo.nY+arrCaretInfo.nHeight;
				
				// Caret
				synchronized (objSurface.mSyncObject) {
	
					Bitmap bitMapSource = objSurface.getPrivateBitmap();
					if(bitMapSource!=null)
					{
						Rect rectDest = new Rect(0, 0, bitMapSource.getWidth()-1, bitMapSource.getHeight()-1);						
						// The copied width is marrVerts[2]-marrVerts[6], that is malfScale +
						// nWidth truncated to int, so the leaning top edge is covered.
						if(rectDest.intersect(arrCaretInfo.nX,arrCaretInfo.nY,arrCaretInfo.nX+(int)(marrVerts[2]-marrVerts[6]),arrCaretInfo.nY+arrCaretInfo.nHeight))
						{
												
							if( (rectDest.width() > 0) && (rectDest.height() > 0) )
							{
								try {
									
									Bitmap bitMapDraw = Bitmap.createBitmap(bitMapSource, rectDest.left, rectDest.top, rectDest.width(), rectDest.height());
									if( bitMapDraw == bitMapSource ){
										isRecycle = false;
									}
									
									if( bitMapDraw != null ){
										// A 1x1 mesh stretches the copied patch over the four
										// vertices, which are canvas coordinates.
										canvas.drawBitmapMesh(bitMapDraw, 1,1, clipMeshVerts(marrVerts, arrCaretInfo.nX, arrCaretInfo.nY, (int)(marrVerts[2]-marrVerts[6]), arrCaretInfo.nHeight, rectDest), 0, null, 0, mPaint);
										if( isRecycle ){
											bitMapDraw.recycle();
										}
									}
								} catch(OutOfMemoryError e) {
									
								}
							}		
						}
					}					
				}
			}
		}
		catch(Exception e) {
			// Exceptions are logged and swallowed so the paint pass still completes.
			CMLog.trace(e.getStackTrace());
		}
	}
	
	private static float[] clipMeshVerts(float[] v, float x0, float y0, float w, float h, Rect r) {
		float[] out = new float[8];
		for (int i = 0; i < 4; i++) {
			float u = ((i % 2 == 0 ? r.left : r.right) - x0) / w;
			float t = ((i < 2 ? r.top : r.bottom) - y0) / h;
			for (int k = 0; k < 2; k++)
				out[i*2+k] = (1-t)*((1-u)*v[k] + u*v[2+k]) + t*((1-u)*v[4+k] + u*v[6+k]);
		}
		return out;
	}
	
	public void setCursorListener(OnCursorListener cb) { mCursorListener = cb; }
	
	/**
	 * Timer idle and bCaret 1: start it and return true. Running and bCaret 1: true. Any other
	 * bCaret: stop a running timer and return false.
	 */
	public boolean caretOnOff()
	{
		EV.CARET_INFO arrCaretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
		if( mCaretTimer.isRunning() == false )
		{
			if(arrCaretInfo.bCaret == 1)
			{
				TimerOn();
				return true;
			}
		}
		else
		{
			if(arrCaretInfo.bCaret != 1)
			{
				TimerOff();
			}
			else
				return true;
		}
		return false;
	}
	
	/**
	 * A plain class, not a java.util TimerTask; MessageTimer calls run on the Handler's thread.
	 */
	private class DrawCaretTask {
		public void run() 
		{
			
			EV.CARET_INFO arrCaretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
			if(arrCaretInfo.bCaret == 1)
			{
				// The phase flips only while the engine shows a caret; otherwise it stays as it
				// was.
				mbCursor = !mbCursor;
				
				// The redraw request is bracketed by setCursor(true) and setCursor(false) on the
				// listener.
				if(mCursorListener != null)
					mCursorListener.setCursor( true );
				
				if(openInfoInterface != null )
					openInfoInterface.onActivityEvent(PhBaseDefine.ActivityMsg.eOnNeedToCursorDraw, 0, 0, 0, 0);				
				
				if(mCursorListener != null)
					mCursorListener.setCursor( false );	
			}			
		}
	}
	
	/**
	 * A repeating timer built on Handler messages; a pending TIMER_EXPIRED message is what counts
	 * as running.
	 */
	class MessageTimer {
		private final int TIMER_EXPIRED = 0;
		protected long mPeriod = 0;
		DrawCaretTask mTimerTask;
		
		MessageTimer()
		{
		}
		
		void schedule(DrawCaretTask timerTask, long lDelay, long lPeriod) 
		{
			mTimerTask = timerTask;
			mPeriod = lPeriod;
			messageHandler.removeMessages(TIMER_EXPIRED);
			messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, lDelay);
		}
		
		/**
		 * Reads false between removeMessages and the repost in handleMessage, so a check made
		 * during run sees the timer as idle.
		 */
		boolean isRunning() { return messageHandler.hasMessages(TIMER_EXPIRED);}
		
		void cancel() 
		{
			messageHandler.removeMessages(TIMER_EXPIRED);
			mTimerTask = null;
		}
		
		protected final Handler messageHandler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what) 
				{
					case TIMER_EXPIRED:
						// Clearing first leaves at most one pending tick after the repost.
						removeMessages(TIMER_EXPIRED);
						
						if (mTimerTask != null) 
						{
							mTimerTask.run();
						}
						
						// Reposts whether or not a task is set, so ticking continues until cancel
						// removes the message.
						messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, mPeriod);
					break;
				}
			}
		};
	}
}
