package inde.android.mp3converter;

import android.app.Application;

import inde.android.mp3converter.sdcardbrowser.FolderSizeAllTask;

/**
  管理bowser相關的粗資訊
*/
public class ApplicationData extends Application {

	
	/**
	 * The browser's running size pass, kept on the Application so it outlives a single activity.
	 */
	private FolderSizeAllTask folderSizeAllTask;
	
	
	public FolderSizeAllTask getFolderSizeAllTask()
	{
		return this.folderSizeAllTask;
	}
	
	public void setFolderSizeAllTask(FolderSizeAllTask b)
	{
		this.folderSizeAllTask = b;
	}
}
