/*
 * Holds process-wide state for the app: static lists of live activities and fragment activities, a
 * two-slot record of the latest open-document handles, and storage setup done at start. onCreate
 * fills the FileUtils storage list from external SD folders that exist, and resets the activity
 * lists before the framework's own onCreate runs. attachBaseContext installs MultiDex, and
 * onTerminate removes the office root directory. A recursive static helper empties a cache
 * directory tree.
 */
package com.privenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.privenex.base.ActivityFragment;
import com.privenex.base.CMLog;
import com.privenex.common.DeviceConfig;
import com.privenex.define.CMDefine;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.util.FileUtils;

import java.util.ArrayList;

public class PolarisApplication extends Application {

    public static ArrayList<Activity>        activityList         = new ArrayList<Activity>();
    public static ArrayList<ActivityFragment> fragmentActivityList = new ArrayList<ActivityFragment>();

    /**
     * Returned by getInstance, which creates an instance lazily while this is still null.
     */
    protected static PolarisApplication      m_oApplication = null;

    public static PolarisApplication getInstance() {
        if(m_oApplication == null) {
            m_oApplication = new PolarisApplication();
        }
        return m_oApplication;
    }

    @Deprecated
    public static void clearApplicationCache(Context context,PLFile dirPath) {

        // With no directory given, the app cache dir is used, or in the B2BConfig app mode checked
        // here a "cache" folder inside the office directory, adding a slash first when the
        // returned path lacks one.
        if(dirPath == null){
            dirPath = new PLFile(context.getCacheDir().getAbsolutePath());
            if(B2BConfig.isBlackBerryApp()) {
            	String strBlackBerryPath = FileUtils.makeDirectory("office", true, context);
            	if(!strBlackBerryPath.endsWith("/"))
            		strBlackBerryPath += "/";
        		strBlackBerryPath += "cache";
        		dirPath = new PLFile(strBlackBerryPath);
            }
        }

        if(dirPath!=null){
            PLFile[] children = dirPath.listFiles();

            try {
                // Depth-first: subfolders are emptied by recursion and files are deleted, while
                // the folders themselves are kept. Any exception, including one from a null child
                // list, ends the walk and is only logged.
                for (PLFile child : children) { // 서브 디렉토리를 순회한다.
                    if (child.isDirectory())
                        clearApplicationCache(context,child);
                    else
                        child.delete(); // 파일이면 delete()메소드로 삭제
                }
            }
            catch(Exception e) {
                CMLog.trace( e.getStackTrace() );
            }


        }
    }

    @Override
    public void onCreate() {
        // Each configured external SD folder that exists on disk is added to the storage list by
        // absolute path; missing ones are skipped.
        if(DeviceConfig.ExternalSD.useExternalSD()) {
            // 스토리지 경로 초기화
            FileUtils.initStorageList();

            int iCount = DeviceConfig.ExternalSD.getCount();
            PLFile oFile;
            for(int i=0; i<iCount; ++i) {
                oFile = new PLFile(DeviceConfig.ExternalSD.getFolderPath(i));
                if(oFile.exists())
                    FileUtils.m_oStorageList.add(oFile.getAbsolutePath());
            }
        }

        // New lists replace the static ones, so entries held from an earlier instance in the same
        // process are dropped.
        activityList = new ArrayList<Activity>();
        fragmentActivityList = new ArrayList<ActivityFragment>();

        B2BConfig.setLibraryMode();

        super.onCreate();
    }

    @Override
    public void onTerminate() {

        CMLog.e("PolarisApplication" , "onTerminate");

        FileUtils.deleteDirectory(CMDefine.OfficeDefaultPath.OFFICE_ROOT_PATH, false);

        super.onTerminate();
    }

    /**
     * Slot 0 holds the latest item with a non-negative internal type, and slot 1 the latest with a
     * negative one; an unset slot stays null.
     */
    private OpenInfoItem[] mArrOpenInfoItem = new OpenInfoItem[2];

    public class OpenInfoItem {

        private Object        mOwnerObject;
        private long        mInterfaceHandle;
        private int            mInternalType;

        public OpenInfoItem(Object object, long interfaceHandle, int internalType) {
            mOwnerObject = object;
            mInterfaceHandle = interfaceHandle;
            mInternalType = internalType;
        }

        public long getInterfaceHandle() {
            return mInterfaceHandle;
        }

        public int getInternalType() {
            return mInternalType;
        }

        public Object getOwnerObject() {
            return mOwnerObject;
        }
    }

    public void setOpeninfoItem( Object object, long interfaceHandle, int internalType ){
        // For example, internalType 2 goes to slot 0 and -1 goes to slot 1; each call overwrites
        // whatever was already in that slot.
        int bIndex = 1;
        if(internalType > -1)
            bIndex = 0;

        OpenInfoItem oii = new OpenInfoItem(object, interfaceHandle, internalType);
        mArrOpenInfoItem[bIndex] = oii;
    }

    /**
     * Returns the live array, not a copy, so callers see later updates and can change the slots.
     */
    public OpenInfoItem[] getOpenInfoItem(){
        return mArrOpenInfoItem;
    }

    @Override
    protected void attachBaseContext(Context paramContext)
    {
        super.attachBaseContext(paramContext);
        // Runs after super so the base context is attached before MultiDex installs the extra dex
        // files.
        MultiDex.install(this);
    }

}
