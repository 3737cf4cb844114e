// Stand-in for the Blu-ray player's BD-J platform: an image file for the background, loaded when it exists
// and held until it is flushed.
package org.havi.ui;

import java.io.File;

import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

public class HBackgroundImage
{
	private final String path;

	private boolean loaded = false;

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
		// Listener called before load returns; HAVi loads asynchronously.
		if (new File(path).isFile())
		{
			loaded = true;
			listener.imageLoaded(new HBackgroundImageEvent(this));
		}
		else
		{
			listener.imageLoadFailed(new HBackgroundImageEvent(this));
		}
	}

	/** Whether the image's data is held: from its load until it is flushed. */
	public boolean isLoaded()
	{
		return loaded;
	}

	public void flush()
	{
		loaded = false;
	}
}
