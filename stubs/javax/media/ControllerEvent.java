// Stand-in for the Blu-ray player's BD-J platform: an event of a player.
package javax.media;

import java.util.EventObject;

public class ControllerEvent extends EventObject
{
	public ControllerEvent(Player source)
	{
		super(source);
	}
}
