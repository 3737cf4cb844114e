// Stand-in for the Blu-ray player's BD-J platform: the secondary audio stream, PSR 14 bits 0-7.
package org.bluray.media;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

public class SecondaryAudioControl implements Control
{
	public void selectStreamNumber(int num)
	{
		RegisterAccess.getInstance().setPSR(14, 0xFF, num);
	}
}
