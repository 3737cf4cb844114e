package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * The xlet that the Blu-ray player starts: it makes the disc navigator, the director and the show,
 * whose commands then run (command 134 first).
 */
public class MenuXlet implements Xlet
{
	/**
	 * Set in initXlet and read directly by the navigator and director.
	 */
	public XletContext context;
	public MenuDiscNavigator navigator;
	public MenuDirector director;
	public Show show;

	/**
	 * Read through MenuDiscNavigator.isXletDestroying to stop handing on player events.
	 */
	boolean destroying = false;

	public void initXlet(XletContext context)
	{
		this.context = context;
		navigator = new MenuDiscNavigator(this);
		director = new MenuDirector(this);
		show = new Show(director);
	}

	public void startXlet()
	{
	}

	public void pauseXlet()
	{
	}

	/**
	 * The show is destroyed, which saves the state, while the player still plays; then the player is
	 * closed.
	 */
	public void destroyXlet(boolean unconditional)
	{
		// A second call returns at once, so the show is destroyed and the player closed only once.
		if (destroying)
		{
			return;
		}

		// Set before show.destroy, so player events raised meanwhile are not handed on.
		destroying = true;
		show.destroy();
		navigator.closePlayer();
	}
}
