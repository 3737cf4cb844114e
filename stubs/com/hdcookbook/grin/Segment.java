// Stand-in for the GRIN show engine: a segment of the show.
package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;

public class Segment
{
	private final Show show;
	private final String name;

	Segment(Show show, String name)
	{
		this.show = show;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** The stand-in's segments all take the show's RC handlers. */
	public RCHandler[] getRCHandlers()
	{
		return show.getRCHandlers();
	}
}
