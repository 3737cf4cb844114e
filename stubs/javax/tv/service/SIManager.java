// Stand-in for the Blu-ray player's BD-J platform: finds the service of a locator.
package javax.tv.service;

import javax.tv.locator.Locator;

public class SIManager
{
	public static SIManager createInstance()
	{
		return new SIManager();
	}

	public Service getService(Locator locator)
	{
		return new Service(locator);
	}
}
