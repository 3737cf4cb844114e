// Stand-in for the Blu-ray player's BD-J platform.
package javax.tv.locator;

public interface Locator
{
	String toExternalForm();
}
