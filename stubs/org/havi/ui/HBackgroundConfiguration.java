// Stand-in for the Blu-ray player's BD-J platform: a background shows a colour.
package org.havi.ui;

import java.awt.Color;

public class HBackgroundConfiguration
{
	private Color color = Color.black;

	public void setColor(Color color)
	{
		this.color = color;
	}

	public Color getColor()
	{
		return color;
	}
}
