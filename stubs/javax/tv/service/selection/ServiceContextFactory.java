// Stand-in for the Blu-ray player's BD-J platform: an xlet's service context is the title context of the disc.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContext;

public class ServiceContextFactory
{
	private static final ServiceContextFactory factory = new ServiceContextFactory();

	public static ServiceContextFactory getInstance()
	{
		return factory;
	}

	public ServiceContext getServiceContext(XletContext context)
	{
		return new TitleContext();
	}
}
