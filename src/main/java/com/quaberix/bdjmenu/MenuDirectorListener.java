/*
 * Keeps the show's navigation position in the manager as the show runs: each activated segment's
 * name and remote-control handlers, and the last selected assembly and feature names. On
 * destruction it marks the xlet dead, stores media time and last segment, then saves storage.
 * Other notices are ignored while the xlet is being destroyed, and any Throwable is swallowed.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;

public class MenuDirectorListener implements DirectorListener
{

	public final static String	menuDirectorHash	= "fWVsat1nmEKL0VoIfVn3F8YRxVNhc5WKmbvcNavY4VxpVlUJzHNhm2/HbI/VjCM+UglLyPylyTw6fx8mzTJqflsg7xf3qw51qG8Fy720Yx8GqPSHCwPZfcugVWQnDZoqxSyM3tvdxyR54RjOXuenug##";
	public final static String	mediaDirectorHash	= "QHiGKcL5iwG83k8azEdpCi2aLv831eU2HsoYYyIKzbCfNnxt7A0oZb3cuGgYay1NmME/UKHdyg7ZVrFO7z4t3w##";


    private MediaManagement manager;

    public MenuDirectorListener(MediaManagement manager)
    {
	if (manager == null)
	{
	    throw new IllegalArgumentException("manager must not be null!");
	}

	this.manager = manager;
    }

    public void notifyDestroyed(Show show, Segment segment)
    {
	try 
	{
	    manager.setXletDead();
	    manager.setLastMediaTime();
	    if (segment != null)
	    {
		manager.setLastSegment(segment.getName());
	    }

	    // Saving comes last, so the stored media time and segment name set just above are part of
	    // what is saved.
	    manager.saveStorage();
	} catch (Throwable t) { } // nop
    }

    public void notifySegmentActivated(Segment segment, Segment segment0)
    {
	if (manager.isXletDestroying())
	{
	    return;
	}

	try 
	{
	    if (segment != null)
	    {
		manager.setLastSegment(segment.getName());
		manager.storeRCHandlers(segment);
	    }
	} catch (Throwable t) { } // nop
    }

    public void notifyAssemblyPartSelected(Assembly assembly, Feature feature, Feature feature0, boolean flag)
    {
	if (manager.isXletDestroying())
	{
	    return;
	}

	try 
	{
	    if (assembly != null)
	    {
		manager.setLastAssembly(assembly.getName());
	    }

	    if (feature != null)
	    {
		manager.setLastFeature(feature.getName());
	    }

	} catch (Throwable t) { } // nop
    }


}
