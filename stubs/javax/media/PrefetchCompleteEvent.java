// Stand-in for the Blu-ray player's BD-J platform.
package javax.media;

public class PrefetchCompleteEvent extends ControllerEvent
{
	public PrefetchCompleteEvent(Player source)
	{
		super(source);
	}
}
