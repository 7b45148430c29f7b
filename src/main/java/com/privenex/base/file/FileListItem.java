/*
 * Describes one entry in a file list, local or from a web service, as public fields plus helpers
 * that build names and paths from them. Names are stored split into base name and extension, with
 * a separate web extension for service files. setName and setWebName fill these fields, and
 * getFullFileName, getRealFileName and getAbsolutePath join them back. Items are compared by type,
 * service type, absolute path and file id, and isSupported hands the extension check to FileUtils.
 */
package com.privenex.base.file;

import android.graphics.Bitmap;
import android.os.Environment;

import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

import java.io.Serializable;

public class FileListItem implements Serializable {

	private static final long serialVersionUID = -4601406543156323623L;

	public int type = 1;
	public int serviceType = 1;
	public boolean isFolder = true;
	public boolean isSelect = false;
	public boolean isSDCard = false;
	public boolean isStorageTitle = false;
	public int storageTitleType = -1;
	public boolean isSyncFolder = false;
	public int syncFolderIconId = 0;
	public String path = "";
	public String name = "";
	public String ext = "";
	public long updateTime = 0;
	public long size = 0;
	public long accessTime = 0;
	public int recentPkey = 0;
	public boolean isFavorite = false;
	public boolean isFormTypeImpossibility = false;
	/**
	 * The bitmaps are transient, so a serialized copy comes back with both of them null.
	 */
	public transient Bitmap icon = null;
	public transient Bitmap thumbnail = null;
	public String fileId = "";
	public String parentFileId = "";
	public String contentSrc = "";
	public String webExt = "";
	public String accountId = "";

	public FileListItem cloneItem() {
		// Field-by-field copy; strings and bitmaps are shared by reference, not duplicated.
		FileListItem item = new FileListItem();
		item.type = this.type;
		item.serviceType = this.serviceType;
		item.isFolder = this.isFolder;
		item.isSelect = this.isSelect;
		item.isSDCard = this.isSDCard;
		item.isStorageTitle = this.isStorageTitle;
		item.storageTitleType = this.storageTitleType;
		item.isSyncFolder = this.isSyncFolder;
		item.syncFolderIconId = this.syncFolderIconId;
		item.path = this.path;
		item.name = this.name;
		item.ext = this.ext;
		item.updateTime = this.updateTime;
		item.size = this.size;
		item.accessTime = this.accessTime;
		item.recentPkey = this.recentPkey;
		item.isFavorite = this.isFavorite;
		item.icon = this.icon;
		item.thumbnail = this.thumbnail;
		item.fileId = this.fileId;
		item.parentFileId = this.parentFileId;
		item.contentSrc = this.contentSrc;
		item.webExt = this.webExt;
		item.accountId = this.accountId;
		item.isFormTypeImpossibility = this.isFormTypeImpossibility;

		return item;
	}

	public boolean equal(FileListItem item) {
		if(this.type != item.type) return false;
		if(this.serviceType != item.serviceType) return false;
		if(!this.getAbsolutePath().equals(item.getAbsolutePath())) return false;

		// A null fileId here skips the id check, so items that match on type, service and path
		// count as equal.
		if(this.fileId != null) {
			return this.fileId.equals(item.fileId);
		}

		return true;
	}

	public boolean equal(int _type, String _path) {
		if(this.type != _type) return false;
		// Unlike equal(FileListItem), the path test ignores case and the service type is not
		// checked.
		if(this.getAbsolutePath().compareToIgnoreCase(_path) != 0) return false;

		return true;
	}

	public void setName(String name) {
		int index = name.lastIndexOf('.');
		// The dot must not be first, must fall within the last five characters, and must not be
		// last. "report.docx" splits into "report" and "docx"; "archive.backup" (dot at 7, length
		// 14) and ".hidden" keep the whole text as the name.
		if(index > 0 && index > name.length()-6 && index != name.length()-1) {
			this.name = name.substring(0, index);
			this.ext = name.substring(index+1);
		}
		else {
			this.name = name;
		}
	}

    public void setWebName(String name, String ext) {
        if(ext == null || ext.length()==0) {
            setName(name);
        }
        else {
            // With a web extension present, ext is cleared, so getFullFileName and getRealFileName
            // both use webExt.
            this.name = name;
            this.ext = "";
            this.webExt = ext;
        }
    }

	public String getAbsolutePath() {
		// For SD card items outside this mode, a path that is the external storage root, or that
		// lies outside it, is returned alone via getPath, without the file name.
		if(B2BConfig.isBlackBerryApp() == false && this.isSDCard == true) {
			String extpath = Environment.getExternalStorageDirectory().toString();
			if(path.equals(extpath) || path.startsWith(extpath + "/") == false)
				return this.getPath();
		}

		String retPath = path;
		// Root becomes empty so that joining does not produce "//". Path "/sdcard/Docs" with name
		// "a" and ext "txt" gives "/sdcard/Docs/a.txt", and root with no name gives "/".
		if (path.equals("/"))
			retPath = "";

		String filename = getFullFileName();
		String absolutePath = retPath;
		if (filename != null && filename.length() != 0) {
			absolutePath = retPath + "/" + filename;
		}
		else if(retPath.equals("")) {
			absolutePath = "/";
		}
		return absolutePath;
	}

	public String getFullFileName() {
		// The web extension takes precedence over ext here, while getRealFileName prefers ext.
		if(this.webExt != null && this.webExt.length() != 0)
            return this.name + "." + webExt;
		else if (this.ext == null || this.ext.length() == 0)
			return this.name;
		else
			return this.name + "." + this.ext;
	}

	public String getRealFileName() {
		if (this.ext == null || this.ext.length() == 0) {
            if(this.webExt != null && this.webExt.length() != 0)
                return this.name + "." + webExt;
		    else
			    return this.name;
		}
		else
			return this.name + "." + this.ext;
	}

	public String getRealPath() {
		String retPath = this.path;
		if (path.equals("/"))
			retPath = "";

		// Unlike getAbsolutePath, this always appends a slash and the name, even when the name is
		// empty.
		return retPath + "/" + getRealFileName();
	}

	public String getPath() {
		// Collapses doubled slashes in one pass: "a//b" becomes "a/b", but "a///b" only becomes
		// "a//b".
		String new_path = this.path.replace("//", "/");
		if(new_path.equals("/"))
			new_path = "";

		return new_path;
	}

	public boolean isSupported() {
		String targetExt = null;
		if(this.isFolder)
			return false;

        // Folders and items without any extension are unsupported; otherwise webExt, if present,
        // is the one checked.
        if(this.webExt != null && this.webExt.length() != 0)
            targetExt = this.webExt;
		else if (this.ext == null || this.ext.length() == 0)
			return false;
        else
            targetExt = this.ext;
		return FileUtils.isSupported(targetExt);
	}
}
