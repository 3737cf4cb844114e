// Stand-in for the Blu-ray player's BD-J platform: the angle, PSR 3.
package org.bluray.media;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

public class AngleControl implements Control
{
	public void selectAngle(int angle)
	{
		RegisterAccess.getInstance().setPSR(3, angle);
	}

	public int getCurrentAngle()
	{
		return RegisterAccess.getInstance().getPSR(3);
	}
}
