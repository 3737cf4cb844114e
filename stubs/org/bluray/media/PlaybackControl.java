// Stand-in for the Blu-ray player's BD-J platform: skips to the marks of a playlist and tells when one is reached.
package org.bluray.media;

import java.util.ArrayList;

import javax.media.Control;
import javax.media.Player;

public class PlaybackControl implements Control
{
	private final Player player;
	private final ArrayList listeners = new ArrayList();

	public PlaybackControl(Player player)
	{
		this.player = player;
	}

	public void addPlaybackControlListener(PlaybackListener listener)
	{
		listeners.add(listener);
	}

	public void skipToMark(int mark)
	{
		player.skipToMark(mark);
	}

	/** Called by the player when playback reaches a mark. */
	public void markReached(int mark)
	{
		Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++)
		{
			((PlaybackListener) targets[i]).markReached(new PlaybackMarkEvent(player, mark));
		}
	}
}
