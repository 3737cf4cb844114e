// Stand-in for the Blu-ray player's BD-J platform: a background that shows a still image, or a colour.
package org.havi.ui;

import java.awt.Color;

public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration
{
	private HBackgroundImage image = null;

	public void displayImage(HBackgroundImage image)
	{
		this.image = image;
	}

	/** The image shown, null while a colour is shown. */
	public HBackgroundImage getImage()
	{
		return image;
	}

	public void setColor(Color color)
	{
		super.setColor(color);
		image = null;
	}
}
