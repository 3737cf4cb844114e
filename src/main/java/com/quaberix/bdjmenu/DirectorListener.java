/*
 * Receives the show's notices from MenuDirector: the show's destruction together with its current
 * segment, segment switches, and assembly part changes.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;

/**
 * The show's notices, handed on by MenuDirector.
 */
public interface DirectorListener
{
	public void notifyDestroyed(Show show, Segment segment);

	public void notifySegmentActivated(Segment segment, Segment segment0);

	public void notifyAssemblyPartSelected(Assembly assembly, Feature feature, Feature feature0, boolean flag);
}
