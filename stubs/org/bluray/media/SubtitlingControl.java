// Stand-in for the Blu-ray player's BD-J platform: PSR 2 holds the subtitle stream in bits 0-11 and the display in bit 31.
package org.bluray.media;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

public class SubtitlingControl implements Control
{
	public void selectStreamNumber(int num)
	{
		RegisterAccess.getInstance().setPSR(2, 0xFFF, num);
	}

	public void setSubtitling(boolean on)
	{
		RegisterAccess.getInstance().setPSR(2, 0x80000000, on ? -1 : 0);
	}
}
