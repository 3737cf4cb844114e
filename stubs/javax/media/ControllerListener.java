// Stand-in for the Blu-ray player's BD-J platform.
package javax.media;

public interface ControllerListener
{
	void controllerUpdate(ControllerEvent event);
}
