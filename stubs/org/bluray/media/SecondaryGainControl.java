// Stand-in for the Blu-ray player's BD-J platform: the gain of the secondary audio, which is on (PSR 14 bit 30)
// while it isn't muted.
package org.bluray.media;

import javax.media.GainControl;

import org.bluray.system.RegisterAccess;

public class SecondaryGainControl extends GainControl
{
	public void setMute(boolean mute)
	{
		super.setMute(mute);
		RegisterAccess.getInstance().setPSR(14, 0x40000000, mute ? 0 : -1);
	}
}
