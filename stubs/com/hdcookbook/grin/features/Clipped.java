// Stand-in for the GRIN show engine: a feature shown through a clip region.
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

import java.awt.Rectangle;

public class Clipped extends Feature
{
	private Rectangle clipRegion;

	public Clipped(Show show, String name, Rectangle clipRegion)
	{
		super(show, name);
		this.clipRegion = clipRegion;
	}

	public void changeClipRegion(Rectangle clipRegion)
	{
		this.clipRegion = clipRegion;
	}

	public Rectangle getClipRegion()
	{
		return clipRegion;
	}
}
