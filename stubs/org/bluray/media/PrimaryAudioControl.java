// Stand-in for the Blu-ray player's BD-J platform: selects the primary audio stream, PSR 1.
package org.bluray.media;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

public class PrimaryAudioControl implements Control
{
	public void selectStreamNumber(int num)
	{
		RegisterAccess.getInstance().setPSR(1, 0xFF, num);
	}
}
