// Stand-in for the Blu-ray player's BD-J platform.
package javax.media;

public class EndOfMediaEvent extends ControllerEvent
{
	public EndOfMediaEvent(Player source)
	{
		super(source);
	}
}
