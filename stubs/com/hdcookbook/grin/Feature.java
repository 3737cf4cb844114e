// Stand-in for the GRIN show engine: a feature of the show, put into it when it is made.
package com.hdcookbook.grin;

public class Feature
{
	protected final Show show;
	private final String name;

	public Feature(Show show, String name)
	{
		this.show = show;
		this.name = name;
		show.features.put(name, this);
	}

	public String getName()
	{
		return name;
	}

	/** A feature with no placement of its own sits at the origin. */
	public int getX()
	{
		return 0;
	}

	public int getY()
	{
		return 0;
	}
}
