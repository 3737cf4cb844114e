// Stand-in for the Blu-ray player's BD-J platform: a control that a player hands out.
package javax.media;

public interface Control
{
}
