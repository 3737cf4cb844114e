// Stand-in for the Blu-ray player's BD-J platform.
package org.dvb.ui;

import java.awt.Color;

public class DVBColor extends Color
{
	public DVBColor(int argb, boolean hasAlpha)
	{
		super(argb, hasAlpha);
	}
}
