// Stand-in for the Blu-ray player's BD-J platform: an image file for the background, loaded when it exists.
package org.havi.ui;

import java.io.File;

import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

public class HBackgroundImage
{
	private final String path;

	public HBackgroundImage(String path)
	{
		this.path = path;
	}

	public String getPath()
	{
		return path;
	}

	public void load(HBackgroundImageListener listener)
	{
		if (new File(path).isFile())
		{
			listener.imageLoaded(new HBackgroundImageEvent(this));
		}
		else
		{
			listener.imageLoadFailed(new HBackgroundImageEvent(this));
		}
	}
}
