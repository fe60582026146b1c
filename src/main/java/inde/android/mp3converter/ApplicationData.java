package inde.android.mp3converter;

import android.app.Application;

import inde.android.mp3converter.sdcardbrowser.FolderSizeAllTask;

/**
  管理bowser相關的粗資訊
*/
public class ApplicationData extends Application {

	
	/**
	 * Shared browser state kept on the Application so it outlives a single activity.
	 */
	private FolderSizeAllTask browserState;
	
	
	public FolderSizeAllTask getBrowserState()
	{
		return this.browserState;
	}
	
	public void setBrowserState(FolderSizeAllTask b)
	{
		this.browserState = b;
	}
}
