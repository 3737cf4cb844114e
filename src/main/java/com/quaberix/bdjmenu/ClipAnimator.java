package com.quaberix.bdjmenu;

import com.hdcookbook.grin.features.Clipped;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Moves the clip region of its features from a start region to an end region, one step a frame
 * over its number of frames.
 */
public class ClipAnimator
{
	private final ArrayList items = new ArrayList();
	private final Rectangle start;
	private final Rectangle end;
	private final int frames;
	private int frame = 0;

	public ClipAnimator(Rectangle start, Rectangle end, int frames)
	{
		this.start = start;
		this.end = end;
		this.frames = frames;
	}

	public void addItem(Clipped item)
	{
		items.add(item);
	}

	public void nextFrame()
	{
		// Once frames is reached, further calls change nothing until clearAnimator. With frames 0,
		// nothing ever steps.
		if (frame < frames)
		{
			frame++;
			setRegion(new Rectangle(step(start.x, end.x), step(start.y, end.y), step(start.width, end.width),
					step(start.height, end.height)));
		}
	}

	private int step(int from, int to)
	{
		// Multiplies before dividing, and the division truncates. From 0 to 100 over 3 frames
		// gives 33, 66, then exactly 100.
		return from + (to - from) * frame / frames;
	}

	public void finalizeAnimator()
	{
		frame = frames;
		setRegion(end);
	}

	public void clearAnimator()
	{
		frame = 0;
		setRegion(start);
	}

	/**
	 * Each feature gets its own copy of the region.
	 */
	private void setRegion(Rectangle region)
	{
		for (int i = 0; i < items.size(); i++)
		{
			((Clipped) items.get(i)).changeClipRegion(new Rectangle(region));
		}
	}
}
