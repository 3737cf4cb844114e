// Stand-in for the GRIN show engine: the director of a show, told what the show does.
package com.hdcookbook.grin;

import com.hdcookbook.grin.features.Assembly;

public class Director
{
	Show show;

	public Show getShow()
	{
		return show;
	}

	public void notifySegmentActivated(Segment newSegment, Segment oldSegment)
	{
	}

	public void notifyAssemblyPartSelected(Assembly assembly, Feature newSelected, Feature oldSelected, boolean assemblyIsActive)
	{
	}

	public void notifyDestroyed()
	{
	}
}
