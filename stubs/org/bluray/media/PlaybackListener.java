// Stand-in for the Blu-ray player's BD-J platform.
package org.bluray.media;

public interface PlaybackListener
{
	void markReached(PlaybackMarkEvent event);
}
