// Stand-in for the Blu-ray player's BD-J platform: the background plane, in a still-image configuration.
package org.havi.ui;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

public class HBackgroundDevice implements ResourceProxy
{
	private final HStillImageBackgroundConfiguration configuration = new HStillImageBackgroundConfiguration();

	public HBackgroundConfiguration getCurrentConfiguration()
	{
		return configuration;
	}

	public boolean reserveDevice(ResourceClient client)
	{
		// Always succeeds here; in HAVi reservation can return false.
		return true;
	}

	public void releaseDevice()
	{
	}
}
