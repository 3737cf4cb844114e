// Stand-in for the Blu-ray player's BD-J platform: selecting a title makes it the current title, PSR 4.
package org.bluray.ti.selection;

import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContext;

import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;

public class TitleContext implements ServiceContext
{
	public void select(Service service)
	{
		// Sets PSR 4 at once, with no events; JavaTV select is asynchronous.
		RegisterAccess.getInstance().setPSR(4, ((BDLocator) service.getLocator()).getTitleNumber());
	}
}
