// Stand-in for the Blu-ray player's BD-J platform.
package javax.tv.xlet;

public class XletStateChangeException extends Exception
{
	public XletStateChangeException(String message)
	{
		super(message);
	}
}
