package com.quaberix.bdjmenu;

import java.io.File;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.dvb.ui.DVBColor;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScreen;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

/**
 * Shows a still image or a solid colour on the default HAVi background device; it is its own load
 * listener and its own resource client for reserving the device.
 */
public class BackgroundImage 
	implements	HBackgroundImageListener, ResourceClient
{
	private HBackgroundDevice backgroundDevice;
	private HStillImageBackgroundConfiguration stillImageBackgroundConfiguration;
	private HBackgroundImage backgroundImage;
	private MediaManagement	manager;
	
	public BackgroundImage(MediaManagement manager)	
	{
		this.manager = manager;
		
		try	
		{
			// Any failure leaves backgroundDevice null, so every later setBackground call fails
			// inside its own try and does nothing.
			backgroundDevice = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
		}
		catch (Exception e)	{ }
	}
	
	public boolean requestRelease(ResourceProxy proxy, Object requestData)	
	{
    	// Always gives up the device when another client asks for it, since it is held only for
    	// the length of one display or colour call.
    	return true;
	}
	
		
	public void release(ResourceProxy proxy) {}

	public void notifyRelease(ResourceProxy proxy) {}

	public void imageLoaded(HBackgroundImageEvent e)	
	{
		manager.imageLoaded(false);
		// Display happens only here, after the asynchronous load finishes; the colour argument is
		// ignored because the image is not null.
		setBackground(backgroundImage, 0xFF000000);
	}
	
	public void imageLoadFailed(HBackgroundImageEvent e)	
	{
		// true signals a failed load to the manager; imageLoaded signals a successful one with false.
		manager.imageLoaded(true);
	}	
	
	private void setBackground(HBackgroundImage image, int color)
	{
		// The configuration is looked up once and cached; if the current configuration is not a
		// still-image one, the background stays unchanged and the lookup is retried on the next
		// call.
		if (stillImageBackgroundConfiguration == null)
		{
			try	
			{
				if ((backgroundDevice.getCurrentConfiguration()) instanceof HStillImageBackgroundConfiguration)	
					stillImageBackgroundConfiguration = (HStillImageBackgroundConfiguration) backgroundDevice.getCurrentConfiguration();
			} 
			catch (Exception ex) { }
		}
		
		if (stillImageBackgroundConfiguration != null) 
		{
			try	
			{
				// The device must be reserved before its configuration can be changed, and is
				// released straight after, also when the change fails, so other clients can take it.
				backgroundDevice.reserveDevice(this);
				
				if (image	!= null) stillImageBackgroundConfiguration.displayImage(image);
				else			 stillImageBackgroundConfiguration.setColor(new DVBColor(color, false));		
			} 
			catch (Exception ex) { }
			finally { backgroundDevice.releaseDevice(); }
		}
	}	

	// -------------------------------------------------------------------------
	// setBackgroundImage
	// -------------------------------------------------------------------------
	// Sets the background image
	// -------------------------------------------------------------------------
	public void setBackgroundImage(final String relPathAndName)	
	{
		try	
		{
			// calculate abs. path
			String path = System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + 
							File.separator + "JAR" + File.separator + "00000" + 
							File.separator + relPathAndName;
			
			// The earlier image is flushed; a load still pending for it ends in imageLoaded, which
			// then shows the newest one.
			if (backgroundImage != null) backgroundImage.flush();
			backgroundImage = new HBackgroundImage(path);
			backgroundImage.load(this);
		} 
		catch(Exception ex) { }
	}	
	
	public void setBackgroundColor(int color)		{ setBackground(null, color);	}
	public void clearBackground()					{ setBackground(null, 0xFF000000); 	}
}
