// Stand-in for the Blu-ray player's BD-J platform.
package org.havi.ui.event;

public interface HBackgroundImageListener
{
	void imageLoaded(HBackgroundImageEvent event);

	void imageLoadFailed(HBackgroundImageEvent event);
}
