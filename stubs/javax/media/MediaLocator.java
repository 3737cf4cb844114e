// Stand-in for the Blu-ray player's BD-J platform.
package javax.media;

public class MediaLocator
{
	private final String url;

	public MediaLocator(String url)
	{
		this.url = url;
	}

	public String toExternalForm()
	{
		return url;
	}
}
