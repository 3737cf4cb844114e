// Stand-in for the Blu-ray player's BD-J platform: switches its player to the playlist and mark of a locator.
package javax.tv.media;

import javax.media.Control;
import javax.media.Player;
import javax.tv.locator.Locator;

import org.bluray.net.BDLocator;

public class MediaSelectControl implements Control
{
	private final Player player;

	public MediaSelectControl(Player player)
	{
		this.player = player;
	}

	public void select(Locator component)
	{
		player.select(new BDLocator(component.toExternalForm()));
	}
}
