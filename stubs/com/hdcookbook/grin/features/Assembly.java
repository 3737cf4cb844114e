// Stand-in for the GRIN show engine: an assembly shows one of its parts.
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

public class Assembly extends Feature
{
	private Feature currentPart = null;

	public Assembly(Show show, String name)
	{
		super(show, name);
	}

	public Feature getCurrentPart()
	{
		return currentPart;
	}

	public void setCurrentFeature(Feature feature)
	{
		Feature old = currentPart;
		currentPart = feature;
		show.getDirector().notifyAssemblyPartSelected(this, feature, old, true);
	}
}
