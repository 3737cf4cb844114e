// Stand-in for the Blu-ray player's BD-J platform: a title of the disc.
package javax.tv.service;

import javax.tv.locator.Locator;

public class Service
{
	private final Locator locator;

	Service(Locator locator)
	{
		this.locator = locator;
	}

	public Locator getLocator()
	{
		return locator;
	}
}
