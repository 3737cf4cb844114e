// Stand-in for the Blu-ray player's BD-J platform: makes the player of a playlist locator.
package javax.media;

import org.bluray.net.BDLocator;

public class Manager
{
	public static Player createPlayer(MediaLocator locator)
	{
		BDLocator bd = new BDLocator(locator.toExternalForm());
		if (bd.getPlayListId() < 0)
		{
			throw new IllegalArgumentException("no playlist in " + locator.toExternalForm());
		}

		return new Player(bd);
	}
}
