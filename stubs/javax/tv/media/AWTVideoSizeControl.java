// Stand-in for the Blu-ray player's BD-J platform: the video size control keeps the size it is given.
package javax.tv.media;

import javax.media.Control;

public class AWTVideoSizeControl implements Control
{
	private AWTVideoSize size = null;

	/**
	 * This stub always returns true, unlike the platform, which returns false for unsupported
	 * sizes.
	 */
	public boolean setSize(AWTVideoSize size)
	{
		this.size = size;
		return true;
	}

	public AWTVideoSize getSize()
	{
		return size;
	}
}
