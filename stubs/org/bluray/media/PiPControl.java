// Stand-in for the Blu-ray player's BD-J platform: the secondary video, PSR 14 bits 8-15, shown when bit 31 is set.
package org.bluray.media;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

public class PiPControl implements Control
{
	private boolean fullScreen = false;

	public void selectStreamNumber(int num)
	{
		RegisterAccess.getInstance().setPSR(14, 0xFF00, num << 8);
	}

	public void setDisplay(boolean on)
	{
		RegisterAccess.getInstance().setPSR(14, 0x80000000, on ? -1 : 0);
	}

	public void setFullScreen(boolean on)
	{
		fullScreen = on;
	}

	public boolean getFullScreen()
	{
		return fullScreen;
	}
}
