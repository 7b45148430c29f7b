/*
 * Extends the viewer's document info with edit state: whether the document is new, whether it
 * opens in original-keep mode, and a presentation template id. The constructor decides
 * original-keep from the file extension after the parent has set the open path. setOpenInfo
 * refines the parent's values according to mOpenType.
 */
package com.privenex.office;

import android.content.Context;

import com.privenex.engine.api.BaseAPI;
import com.privenex.util.FileUtils;

public class PhDocEditInfo extends PhDocViewExtInfo
{
    /**
     * Set true for open types 1, 2 and 3 in setOpenInfo; it can also be changed later through
     * setNewDocument.
     */
    private boolean mIsNewDocument;                 // 새문서 오픈 상태
    private boolean mIsOriginalKeep;                // 원본유지 보기/편집 어떻게?
    private boolean mIsSaving;
	/**
	 * Copied from the open info only for document type 3, and otherwise left at 0.
	 */
	private int 	mNewPptTemplate;				

    public PhDocEditInfo( Context context, DocumentOpenInfo openInfo)
    {
        super( context, openInfo );
        
        // Must run after super so that mStrOpenPath has already been filled in; the extension
        // check reads it directly.
        checkOrigianlKeep();
    }
    
    @Override
    protected void setOpenInfo()
    {
    	// set super info
        super.setOpenInfo();
        
        // Open type 0 keeps exactly what the parent set and skips every adjustment below.
        if( this.mOpenType == 0 ) 
        	return;

        // set child info
        if( this.getDocType() == 3 )
        {
        	mNewPptTemplate = mInfo.mNewPptTemplate;
        }
    	
        // 해당 map info 가져와서 이곳에 맞게 재설정
        if( this.mOpenType == 1 )
        {
            this.mOpenType = 1;
        }
        else if( this.mOpenType == 2 || this.mOpenType == 3 )                  
        {
            // 새문서로 편집시작후의 구분..          
            mStrRelativeOpenPath = FileUtils.getFileName(mInfo.mStrRelativeOpenPath);
            this.setDocExtType(BaseAPI.getInstance().getDocExtensionType(this.getOpenPath()));
        }

        // Any type other than 1, 2 or 3 leaves the flag unchanged.
        if( mOpenType == 1 )
        {
            mIsNewDocument = true;
        }
        else if( mOpenType == 2 )        // new 에서 save
        {
            mIsNewDocument = true;
        }
        else if( mOpenType == 3 )    // template
        {
        	mIsNewDocument = true;
        }
    }
    
    /**
	 * Ppt새문서 template id 리턴
	 * @return
	 */
	public int getNewPptTemplate(){
		return mNewPptTemplate;
	}
   
    /**
     * 새문서 오픈 상태 설정.
     *
     * @param flag
     */
    public void setNewDocument( boolean flag )
    {
        mIsNewDocument = flag;
    }
    
    /**
     * Whether a save of the document is under way.
     */
    public void setSaving( boolean flag )
    {
        mIsSaving = flag;
    }

    public boolean isSaving()
    {
        return mIsSaving;
    }

    /**
     * 새문서 오픈 상태 확인.
     *
     * @return true : new doc, false : opend doc.
     */
    public boolean isNewDocument()
    {
       return mIsNewDocument;
    }
        
    /**
     * 원본유지 편집 설정.
     *
     * @param flag true : 원본유지 편집, false : 일반 편집
     */
    public void setOriginalKeep( boolean flag )
    {
        mIsOriginalKeep = flag;
    }
    
    /**
     * 원본유지 편집 확인.
     *
     * @return true : 원본유지 편집, false : 일반 편집
     */
    public boolean isOriginalKeep()
    {
       return mIsOriginalKeep;
    }
    
    /**
     * 파일 확장자로 원본유지 편집 여부 설정.
     */
    public void checkOrigianlKeep()
    {
        // The extension is taken from the last '.' and lower-cased, so "/docs/Plan.DOTX" yields
        // ".dotx" and turns original-keep on; template, macro-enabled and .csv files all match
        // this way.
        String ext = mStrOpenPath.substring(mStrOpenPath.lastIndexOf('.')).toLowerCase();
       
        mIsOriginalKeep =  ext.compareTo( ".dot" ) == 0   || 
        				   ext.compareTo( ".dotx" ) == 0  ||
        				   ext.compareTo( ".pot" )  == 0  ||
        				   ext.compareTo( ".potx" ) == 0  ||
        				   ext.compareTo( ".xlt" )  == 0  ||
        				   ext.compareTo( ".xltx" ) == 0  ||
        				   ext.compareTo( ".csv" )  == 0  ||
        				   ext.compareTo( ".xlsm" ) == 0  ||  
        				   ext.compareTo( ".pptm" ) == 0  ||
        				   ext.compareTo( ".docm" ) == 0;
    }
}
