// Stand-in for the Blu-ray player's BD-J platform.
package javax.tv.service.selection;

import javax.tv.service.Service;

public interface ServiceContext
{
	void select(Service service);
}
