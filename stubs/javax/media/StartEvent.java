// Stand-in for the Blu-ray player's BD-J platform.
package javax.media;

public class StartEvent extends ControllerEvent
{
	public StartEvent(Player source)
	{
		super(source);
	}
}
