// Stand-in for the GRIN show engine: an image at its placement.
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

import java.awt.Rectangle;

public class FixedImage extends Feature
{
	private final Rectangle placement;

	public FixedImage(Show show, String name, Rectangle placement)
	{
		super(show, name);
		this.placement = placement;
	}

	public Rectangle getMutablePlacement()
	{
		return placement;
	}

	public int getX()
	{
		return placement.x;
	}

	public int getY()
	{
		return placement.y;
	}
}
