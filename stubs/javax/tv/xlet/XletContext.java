// Stand-in for the Blu-ray player's BD-J platform: the context that the player hands to an xlet.
package javax.tv.xlet;

public interface XletContext
{
}
