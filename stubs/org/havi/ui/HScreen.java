// Stand-in for the Blu-ray player's BD-J platform: the one screen, with its background device.
package org.havi.ui;

public class HScreen
{
	private static final HScreen screen = new HScreen();

	private final HBackgroundDevice background = new HBackgroundDevice();

	public static HScreen getDefaultHScreen()
	{
		return screen;
	}

	public HBackgroundDevice getDefaultHBackgroundDevice()
	{
		return background;
	}
}
