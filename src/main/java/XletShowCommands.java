/*
 * Turns numbered GRIN commands from the show into calls on one shared MediaManagement object, so
 * each menu button, timer or segment action in the show becomes one short method. execute()
 * switches on the inherited commandNumber and calls the matching grinCommandN method; numbers
 * outside 0 to 139 do nothing. The director, manager and inactivity listener are static, so every
 * instance created by getInstanceOf works on the same objects. Command 134 builds the manager
 * through initializeManagement and must run before any command that touches manager. Commands 135
 * and 137 call initializeMenu, which also reads the director and manager set there.
 */
import com.quaberix.bdjmenu.InactivityListener;
import com.quaberix.bdjmenu.InactivityListener_CallBack;
import com.quaberix.bdjmenu.MediaManagement;
import com.quaberix.bdjmenu.MenuDirector;
import com.quaberix.bdjmenu.MenuDirectorListener;
import com.quaberix.bdjmenu.MenuDiscNavigator;
import com.quaberix.bdjmenu.MenuMediaListener;
import com.hdcookbook.grin.GrinXHelper;
import com.hdcookbook.grin.Node;
import com.hdcookbook.grin.Show;

/**
 * Extends GrinXHelper, which supplies the show and commandNumber fields used below. One class
 * serves two menu families, the "MM_" sets and the "PM_" sets, whose commands mostly differ only
 * in the handler and segment names they pass.
 */
public class XletShowCommands extends GrinXHelper
{
	/**
	 * Set by initializeManagement from the show's director and read again by initializeMenu; being
	 * static, later instances reuse it without repeating setup.
	 */
	private static MenuDirector director;
	/**
	 * Central state used by almost every command. It is private and assigned only in
	 * initializeManagement, so it stays null until command 134 runs, and any command that
	 * dereferences it before then throws NullPointerException.
	 */
	private static MediaManagement manager;
	/**
	 * Assigned in initializeMenu each time it runs and handed to the director; nothing else in
	 * this class reads it.
	 */
	private static InactivityListener inactivityManager;
	
	public XletShowCommands(Show show)
	{
		super(show);
	}
	
    /**
     * The cast assumes the show's director is a MenuDirector; any other director type makes this
     * throw ClassCastException.
     */
    private MenuDirector getMenuDirector()
    {
        return (MenuDirector)show.getDirector();
    }

	/**
	 * Builds the management objects in dependency order: the director and its disc navigator
	 * first, then the manager that needs both, then one MenuMediaListener, and last a director
	 * listener wrapping the manager. fullInit is passed straight to the MediaManagement
	 * constructor. Each call replaces the static director and manager, so objects from an earlier
	 * call are no longer used here.
	 */
	private void initializeManagement(boolean fullInit)
	{
		director = getMenuDirector();
		MenuDiscNavigator navigator = director.getDiscNavigator();
		manager = new MediaManagement(show, director, navigator, fullInit);

		// Set to -1 on every rebuild, before either listener is attached.
		manager.setResumePlaylist(-1);
		
		// The same listener instance is registered on both the navigator and the manager, so media
		// events from either source reach one object built on the new manager.
		MenuMediaListener menuMediaListener = new MenuMediaListener(show, manager);
		navigator.setMediaListener(menuMediaListener);
		manager.setMediaListener(menuMediaListener);
		
		MenuDirectorListener directorListener = new MenuDirectorListener(manager);
		director.setDirectorListener(directorListener);
	}

	/**
	 * Precondition: initializeManagement has already run, since this reads the static director and
	 * manager. Notifies the navigator that the show is loaded, clears the manager's track number,
	 * then attaches a fresh inactivity listener built on the manager.
	 */
	private void initializeMenu()
	{
		MenuDiscNavigator navigator = director.getDiscNavigator();
		navigator.notifyShowLoaded();
		
		manager.clearTrackNumber();

		// The director's ticks are reset before the tick count is set to 1 and the listener is
		// installed. Any Throwable from these four calls is caught and discarded, so a failure
		// here can leave the listener partly wired while the command still returns normally.
		try
		{
			// A new InactivityListener_CallBack is created on every call and stored in the static
			// field before being handed to the director.
			inactivityManager = new InactivityListener_CallBack(manager);
			director.resetTicks();
			director.setTicksNumber(1);
			director.setInactivityListener(inactivityManager);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * commandNumber comes from GrinXHelper. Values 0 through 139 each call one method; any other
	 * value falls out of the switch and does nothing. Adding a command takes both a case here and
	 * its method.
	 */
	public void execute(Show show)
	{
		switch (commandNumber)
		{
			case 0: grinCommand0(show); break;
			case 1: grinCommand1(show); break;
			case 2: grinCommand2(show); break;
			case 3: grinCommand3(show); break;
			case 4: grinCommand4(show); break;
			case 5: grinCommand5(show); break;
			case 6: grinCommand6(show); break;
			case 7: grinCommand7(show); break;
			case 8: grinCommand8(show); break;
			case 9: grinCommand9(show); break;
			case 10: grinCommand10(show); break;
			case 11: grinCommand11(show); break;
			case 12: grinCommand12(show); break;
			case 13: grinCommand13(show); break;
			case 14: grinCommand14(show); break;
			case 15: grinCommand15(show); break;
			case 16: grinCommand16(show); break;
			case 17: grinCommand17(show); break;
			case 18: grinCommand18(show); break;
			case 19: grinCommand19(show); break;
			case 20: grinCommand20(show); break;
			case 21: grinCommand21(show); break;
			case 22: grinCommand22(show); break;
			case 23: grinCommand23(show); break;
			case 24: grinCommand24(show); break;
			case 25: grinCommand25(show); break;
			case 26: grinCommand26(show); break;
			case 27: grinCommand27(show); break;
			case 28: grinCommand28(show); break;
			case 29: grinCommand29(show); break;
			case 30: grinCommand30(show); break;
			case 31: grinCommand31(show); break;
			case 32: grinCommand32(show); break;
			case 33: grinCommand33(show); break;
			case 34: grinCommand34(show); break;
			case 35: grinCommand35(show); break;
			case 36: grinCommand36(show); break;
			case 37: grinCommand37(show); break;
			case 38: grinCommand38(show); break;
			case 39: grinCommand39(show); break;
			case 40: grinCommand40(show); break;
			case 41: grinCommand41(show); break;
			case 42: grinCommand42(show); break;
			case 43: grinCommand43(show); break;
			case 44: grinCommand44(show); break;
			case 45: grinCommand45(show); break;
			case 46: grinCommand46(show); break;
			case 47: grinCommand47(show); break;
			case 48: grinCommand48(show); break;
			case 49: grinCommand49(show); break;
			case 50: grinCommand50(show); break;
			case 51: grinCommand51(show); break;
			case 52: grinCommand52(show); break;
			case 53: grinCommand53(show); break;
			case 54: grinCommand54(show); break;
			case 55: grinCommand55(show); break;
			case 56: grinCommand56(show); break;
			case 57: grinCommand57(show); break;
			case 58: grinCommand58(show); break;
			case 59: grinCommand59(show); break;
			case 60: grinCommand60(show); break;
			case 61: grinCommand61(show); break;
			case 62: grinCommand62(show); break;
			case 63: grinCommand63(show); break;
			case 64: grinCommand64(show); break;
			case 65: grinCommand65(show); break;
			case 66: grinCommand66(show); break;
			case 67: grinCommand67(show); break;
			case 68: grinCommand68(show); break;
			case 69: grinCommand69(show); break;
			case 70: grinCommand70(show); break;
			case 71: grinCommand71(show); break;
			case 72: grinCommand72(show); break;
			case 73: grinCommand73(show); break;
			case 74: grinCommand74(show); break;
			case 75: grinCommand75(show); break;
			case 76: grinCommand76(show); break;
			case 77: grinCommand77(show); break;
			case 78: grinCommand78(show); break;
			case 79: grinCommand79(show); break;
			case 80: grinCommand80(show); break;
			case 81: grinCommand81(show); break;
			case 82: grinCommand82(show); break;
			case 83: grinCommand83(show); break;
			case 84: grinCommand84(show); break;
			case 85: grinCommand85(show); break;
			case 86: grinCommand86(show); break;
			case 87: grinCommand87(show); break;
			case 88: grinCommand88(show); break;
			case 89: grinCommand89(show); break;
			case 90: grinCommand90(show); break;
			case 91: grinCommand91(show); break;
			case 92: grinCommand92(show); break;
			case 93: grinCommand93(show); break;
			case 94: grinCommand94(show); break;
			case 95: grinCommand95(show); break;
			case 96: grinCommand96(show); break;
			case 97: grinCommand97(show); break;
			case 98: grinCommand98(show); break;
			case 99: grinCommand99(show); break;
			case 100: grinCommand100(show); break;
			case 101: grinCommand101(show); break;
			case 102: grinCommand102(show); break;
			case 103: grinCommand103(show); break;
			case 104: grinCommand104(show); break;
			case 105: grinCommand105(show); break;
			case 106: grinCommand106(show); break;
			case 107: grinCommand107(show); break;
			case 108: grinCommand108(show); break;
			case 109: grinCommand109(show); break;
			case 110: grinCommand110(show); break;
			case 111: grinCommand111(show); break;
			case 112: grinCommand112(show); break;
			case 113: grinCommand113(show); break;
			case 114: grinCommand114(show); break;
			case 115: grinCommand115(show); break;
			case 116: grinCommand116(show); break;
			case 117: grinCommand117(show); break;
			case 118: grinCommand118(show); break;
			case 119: grinCommand119(show); break;
			case 120: grinCommand120(show); break;
			case 121: grinCommand121(show); break;
			case 122: grinCommand122(show); break;
			case 123: grinCommand123(show); break;
			case 124: grinCommand124(show); break;
			case 125: grinCommand125(show); break;
			case 126: grinCommand126(show); break;
			case 127: grinCommand127(show); break;
			case 128: grinCommand128(show); break;
			case 129: grinCommand129(show); break;
			case 130: grinCommand130(show); break;
			case 131: grinCommand131(show); break;
			case 132: grinCommand132(show); break;
			case 133: grinCommand133(show); break;
			case 134: grinCommand134(show); break;
			case 135: grinCommand135(show); break;
			case 136: grinCommand136(show); break;
			case 137: grinCommand137(show); break;
			case 138: grinCommand138(show); break;
			case 139: grinCommand139(show); break;
		}
	}

	/**
	 * Skipped entirely once the xlet is being destroyed. Each run drains the action queue and
	 * bumps manager.ticks; when ticks passes 3 it wraps to 0 and incrementTicks is called.
	 * Starting from 0 the counter goes 1, 2, 3, then 4 triggers the reset, so incrementTicks fires
	 * once per four runs.
	 */
	private void grinCommand0(Show show)
	{
		if (!manager.isXletDestroying())
		{
			manager.proceedActionQueue();
			manager.ticks++;
			if (manager.ticks > 3)
			{
				manager.ticks = 0;
				manager.incrementTicks();
		    }
		}
	}
	
	/**
	 * Same destroy guard as command 0, but it only drains the action queue and leaves ticks alone.
	 */
	private void grinCommand1(Show show)
	{
		if (!manager.isXletDestroying())
		{
			manager.proceedActionQueue();
		}
	}

	/**
	 * Runs one clipping animation step unless the xlet is being destroyed.
	 */
	private void grinCommand2(Show show)
	{
		if (!manager.isXletDestroying())
		{
			manager.animateClipping();
		}
	}

	/**
	 * Same sequence as commands 11 to 18, except the start mark comes from setStartPlayMarkResume
	 * instead of a fixed mark number.
	 */
	private void grinCommand3(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMarkResume();
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	/**
	 * The button is chosen before the menu segment is activated, a pattern every menu-opening
	 * command here follows. Every activateButtonEx call in this class passes false as its third
	 * argument.
	 */
	private void grinCommand4(Show show)
	{
		manager.activateButtonEx("H:MM_Chapter_Set.Handler", "Chap1", false);
		manager.activateSegment("S:MM_Chapter_Set.show_menu");
	}

	private void grinCommand5(Show show)
	{
		manager.activateButtonEx("H:MM_Extras_Set.Handler", "InterviewThorn", false);
		manager.activateSegment("S:MM_Extras_Set.show_menu");	
	}

	/**
	 * Picks the highlighted setup button from GPR 2: 0 gives DTS51, 1 gives DTS20, and any other
	 * value falls through to DTS51. The leave flag turns the blocks into a first-match chain, so
	 * each run does exactly one button choice and one menu activation. GPR 2 is written next to
	 * selectAudioStream in commands 46, 47, 52, 96 and 97.
	 */
	private void grinCommand6(Show show)
	{
		boolean leave = false;

		if (!leave)
		{
			if (manager.getGPR(2) == 0)
			{
				manager.activateButtonEx("H:MM_Setup_Set.Handler", "DTS51", false);
				manager.activateSegment("S:MM_Setup_Set.show_menu");
				leave = true;
			}			
		}

		if (!leave)
		{
			if (manager.getGPR(2) == 1)
			{
				manager.activateButtonEx("H:MM_Setup_Set.Handler", "DTS20", false);
				manager.activateSegment("S:MM_Setup_Set.show_menu");
				leave = true;
			}			
		}

		if (!leave)
		{
			manager.activateButtonEx("H:MM_Setup_Set.Handler", "DTS51", false);
			manager.activateSegment("S:MM_Setup_Set.show_menu");
		}

	}

	/**
	 * Commands 7 through 10 are identical; each returns to the MM main menu with Chapters
	 * highlighted.
	 */
	private void grinCommand7(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");	
	}

	private void grinCommand8(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");	
	}

	private void grinCommand9(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");	
	}

	private void grinCommand10(Show show)
	{
   		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");	
	}

	/**
	 * Commands 11 to 18 start the main movie at fixed marks 0 to 7, so the mark is the command
	 * number minus 11. Command 14, for example, uses mark 3. Saving is enabled before the mark is
	 * set.
	 */
	private void grinCommand11(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(0);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand12(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(1);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand13(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(2);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand14(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(3);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand15(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(4);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand16(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(5);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand17(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(6);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	private void grinCommand18(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(7);
		manager.activateSegment("S:MV_Tenement_Movie.play_movie");	
	}

	/**
	 * Commands 19 through 29 are identical; each returns to the MM main menu with Extras
	 * highlighted.
	 */
	private void grinCommand19(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand20(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand21(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand22(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand23(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand24(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand25(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand26(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand27(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand28(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand29(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	/**
	 * Commands 30 to 33 repeat command 3's pattern of enabling saving and starting from the resume
	 * mark, each for a different movie segment.
	 */
	private void grinCommand30(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMarkResume();
		manager.activateSegment("S:MV_Actress_Interview_Thorn.play_movie");	
	}

	private void grinCommand31(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMarkResume();
		manager.activateSegment("S:MV_BTS_Actors_Video.play_movie");	
	}

	private void grinCommand32(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMarkResume();
		manager.activateSegment("S:MV_DOP_Interview.play_movie");	
	}

	private void grinCommand33(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMarkResume();
		manager.activateSegment("S:MV_Directors_Interview.play_movie");		
	}

	/**
	 * Unlike commands 30 to 33, this one starts at fixed mark 0 instead of the resume mark.
	 */
	private void grinCommand34(Show show)
	{
		manager.allowSaveState(true);
		manager.setStartPlayMark(0);
		manager.activateSegment("S:MV_Trailer.play_movie");
	}

	/**
	 * Commands 35 through 45 are identical; each returns to the MM main menu with Setup
	 * highlighted.
	 */
	private void grinCommand35(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand36(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand37(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand38(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand39(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand40(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand41(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand42(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand43(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand44(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand45(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	/**
	 * Stores 0 in GPR 2 and selects audio stream 1 of playlist 9. The last argument is true only
	 * when playlist 9 is the current playlist. Command 47 stores 1 and selects stream 2, so the
	 * stream is the GPR value plus one. The English button is highlighted, but no segment is
	 * activated here.
	 */
	private void grinCommand46(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(2, 0);
		manager.selectAudioStream(9, 1, playlist == 9);
		manager.activateButtonEx("H:MM_Setup_Set.Handler", "English", false);
	}

	private void grinCommand47(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(2, 1);
		manager.selectAudioStream(9, 2, playlist == 9);
		manager.activateButtonEx("H:MM_Setup_Set.Handler", "English", false);
	}

	/**
	 * GPR 1 holds the subtitle choice. Commands 48 and 49 store 1 and 2, select the matching
	 * subtitle stream and pass true. Command 50 stores 0, selects stream 0 and passes false. Each
	 * then reopens the MM main menu with Setup highlighted.
	 */
	private void grinCommand48(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 1);
		manager.selectSubtitleStream(9, 1, true, playlist == 9);
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand49(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 2);
		manager.selectSubtitleStream(9, 2, true, playlist == 9);
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand50(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 0);
		manager.selectSubtitleStream(9, 0, false, playlist == 9);
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:MM_MainMenu_Set.show_menu");
	}

	private void grinCommand51(Show show)
	{
		manager.resumeDisc();
	}

	/**
	 * Sets defaults before the first main-menu display. Subtitle choice 1 goes into GPR 1 with
	 * stream 1 selected, and audio choice 0 goes into GPR 2; only the register is set, and no
	 * audio stream is selected. animate1 is then stored as the start segment and the first-run
	 * menu is shown with Play highlighted.
	 */
	private void grinCommand52(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 1);
		manager.selectSubtitleStream(9, 1, true, playlist == 9);
		manager.setGPR(2, 0);
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);
		manager.setStartSegment("S:MM_MainMenu_Set.animate1");
		manager.activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
	}

	/**
	 * Stores the current streams and saves media state before going to the first-run main menu.
	 * scaleBack runs only when scaleON is set, and it runs before the start segment is stored and
	 * the menu is activated.
	 */
	private void grinCommand53(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);
		if (manager.scaleON) manager.scaleBack();
		manager.setStartSegment("S:MM_MainMenu_Set.animate1");
		manager.activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
	}

	/**
	 * Chooses the PM chapter button from the current position. When playlist 9 is not active it
	 * shows Chap1. Otherwise chapters 1 to 8 highlight the matching button, chapter 9 also
	 * highlights Chap8, and any other value falls through to Chap1. For example, playlist 9 at
	 * chapter 4 passes three blocks and shows Chap4.
	 */
	private void grinCommand54(Show show)
	{
		boolean leave = false;

		int playlist = manager.getPlaylistID();

		if (!leave)
		{
		if (!manager.isPlaylist(9))
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap1", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		// This read sits outside any leave test, so getChapter(9) runs even when the first block
		// has already chosen Chap1.
		int chapter = manager.getChapter(9);

		if (!leave)
		{
		if (playlist == 9 && chapter == 1)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap1", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 2)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap2", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 3)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap3", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 4)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap4", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 5)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap5", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 6)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap6", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 7)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap7", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 8)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap8", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
		if (playlist == 9 && chapter == 9)
			{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap8", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
			leave = true;
			}
		}

		if (!leave)
		{
			manager.activateButtonEx("H:PM_Chapter_Set.Handler", "Chap1", false);
			manager.activateSegment("S:PM_Chapter_Set.show_menu");
		}

	}

	private void grinCommand55(Show show)
	{
		manager.activateButtonEx("H:PM_Extras_Set.Handler", "InterviewThorn", false);
		manager.activateSegment("S:PM_Extras_Set.show_menu");
	}

	/**
	 * Same GPR 2 mapping as command 6, applied to the PM setup handler and menu.
	 */
	private void grinCommand56(Show show)
	{
		boolean leave = false;

		if (!leave)
		{
			if (manager.getGPR(2) == 0)
			{
				manager.activateButtonEx("H:PM_Setup_Set.Handler", "DTS51", false);
				manager.activateSegment("S:PM_Setup_Set.show_menu");
				leave = true;
			}			
		}

		if (!leave)
		{
			if (manager.getGPR(2) == 1)
			{
				manager.activateButtonEx("H:PM_Setup_Set.Handler", "DTS20", false);
				manager.activateSegment("S:PM_Setup_Set.show_menu");
				leave = true;
			}			
		}

		if (!leave)
		{
			manager.activateButtonEx("H:PM_Setup_Set.Handler", "DTS51", false);
			manager.activateSegment("S:PM_Setup_Set.show_menu");
		}
	}

	/**
	 * Commands 57 through 60 are identical; each returns to the PM main menu with Chapters
	 * highlighted.
	 */
	private void grinCommand57(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand58(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");		
	}

	private void grinCommand59(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");		
	}

	private void grinCommand60(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Chapters", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");		
	}

	/**
	 * Commands 61 to 68 store streams, save media state, close the popup and enable saving, in
	 * that order, and only then call startVideo. The first argument is 9 and the second is the
	 * command number minus 61; command 64, for example, passes 3.
	 */
	private void grinCommand61(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 0);
		
	}

	private void grinCommand62(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 1);
		
	}

	private void grinCommand63(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 2);
		
	}

	private void grinCommand64(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 3);
		
	}

	private void grinCommand65(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 4);
		
	}

	private void grinCommand66(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 5);
	}

	private void grinCommand67(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 6);
	}

	private void grinCommand68(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(9, 7);
	}

	/**
	 * Commands 69 through 79 are identical; each returns to the PM main menu with Extras
	 * highlighted.
	 */
	private void grinCommand69(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand70(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand71(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand72(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand73(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand74(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand75(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand76(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand77(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand78(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand79(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Extras", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	/**
	 * Commands 80 to 83 use the same store, save, close and enable sequence as 61 to 68, but call
	 * resumeVideoAt with 4 to 7, the command number minus 76. Command 84 uses the same sequence
	 * and then calls startVideo(8, 0).
	 */
	private void grinCommand80(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();		
		manager.allowSaveState(true);
		manager.resumeVideoAt(4);	
	}

	private void grinCommand81(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.resumeVideoAt(5);		
	}

	private void grinCommand82(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.resumeVideoAt(6);		
	}

	private void grinCommand83(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.resumeVideoAt(7);		
	}

	private void grinCommand84(Show show)
	{
		manager.Store_Streams();
		manager.saveMediaState();
		manager.Close_Popup();
		manager.allowSaveState(true);
		manager.startVideo(8, 0);		
	}

	/**
	 * Commands 85 through 95 are identical; each returns to the PM main menu with Setup
	 * highlighted.
	 */
	private void grinCommand85(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand86(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand87(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand88(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand89(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand90(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand91(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand92(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand93(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand94(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand95(Show show)
	{
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	/**
	 * Commands 96 to 100 are the PM counterparts of 46 to 50. They write the same GPR 1 and GPR 2
	 * values and make the same stream selections, but highlight buttons and reopen menus in the PM
	 * sets.
	 */
	private void grinCommand96(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(2, 0);
		manager.selectAudioStream(9, 1, playlist == 9);
		manager.activateButtonEx("H:PM_Setup_Set.Handler", "English", false);
	}

	private void grinCommand97(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(2, 1);
		manager.selectAudioStream(9, 2, playlist == 9);
		manager.activateButtonEx("H:PM_Setup_Set.Handler", "English", false);
	}

	private void grinCommand98(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 1);
		manager.selectSubtitleStream(9, 1, true, playlist == 9);
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand99(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 2);
		manager.selectSubtitleStream(9, 2, true, playlist == 9);
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	private void grinCommand100(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.setGPR(1, 0);
		manager.selectSubtitleStream(9, 0, false, playlist == 9);
		manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "Setup", false);
		manager.activateSegment("S:PM_MainMenu_Set.show_menu");
	}

	/**
	 * Commands 101 to 108 call playVideo with 3 to 10, the command number minus 98; command 105,
	 * for example, plays 7. Only command 108 disables state saving first; the others enable it.
	 */
	private void grinCommand101(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(3);
	}

	private void grinCommand102(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(4);
	}

	private void grinCommand103(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(5);
	}

	private void grinCommand104(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(6);
	}

	private void grinCommand105(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(7);
	}

	private void grinCommand106(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(8);
	}

	private void grinCommand107(Show show)
	{
		manager.allowSaveState(true);
		manager.playVideo(9);
	}

	private void grinCommand108(Show show)
	{
		manager.allowSaveState(false);
		manager.playVideo(10);
	}

	/**
	 * Commands 109 to 112 are identical and only close the popup.
	 */
	private void grinCommand109(Show show)
	{
		manager.Close_Popup();
	}

	private void grinCommand110(Show show)
	{
		manager.Close_Popup();		
	}

	private void grinCommand111(Show show)
	{
		manager.Close_Popup();
	}

	private void grinCommand112(Show show)
	{
		manager.Close_Popup();
	}

	/**
	 * Ticks are reset on every run, whatever the playlist. For playlist IDs 3 to 9 the PM main
	 * menu is activated with PopMenu highlighted. Any other ID, such as 1, 2 or 10, matches no
	 * case, so nothing further happens.
	 */
	private void grinCommand113(Show show)
	{
		int playlist = manager.getPlaylistID();
		manager.resetTicks();
		switch (playlist)
		{
			case 3: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 4: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 5: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 6: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 7: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 8: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
			case 9: 
				manager.activateButtonEx("H:PM_MainMenu_Set.Handler", "PopMenu", false);
				manager.activateSegment("S:PM_MainMenu_Set.show_menu");
			break;
		}

	}

	/**
	 * Commands 114 to 126 each either enable state saving or store streams, with no button or
	 * segment change.
	 */
	private void grinCommand114(Show show)
	{
		manager.allowSaveState(true);		
	}

	private void grinCommand115(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand116(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand117(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand118(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand119(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand120(Show show)
	{
		manager.Store_Streams();
	}

	private void grinCommand121(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand122(Show show)
	{
		manager.Store_Streams();
	}

	private void grinCommand123(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand124(Show show)
	{
		manager.Store_Streams();
	}

	private void grinCommand125(Show show)
	{
		manager.allowSaveState(true);
	}

	private void grinCommand126(Show show)
	{
		manager.Store_Streams();
	}

	/**
	 * Commands 127 to 130 all call startVideoAt(1, 0); command 131 passes 2 instead of 1.
	 */
	private void grinCommand127(Show show)
	{
		manager.startVideoAt(1, 0);
	}

	private void grinCommand128(Show show)
	{
		manager.startVideoAt(1, 0);
	}

	private void grinCommand129(Show show)
	{
		manager.startVideoAt(1, 0);
	}

	private void grinCommand130(Show show)
	{
		manager.startVideoAt(1, 0);
	}

	private void grinCommand131(Show show)
	{
		manager.startVideoAt(2, 0);
	}

	private void grinCommand132(Show show)
	{
		manager.activateStartSegment();
	}

	private void grinCommand133(Show show)
	{
		manager.execute_onMediaEndCached();
	}

	/**
	 * Entry command. It rebuilds management with fullInit true, and isTopMenuPressed is then asked
	 * of the new manager. Top-menu entry activates InitializeTopMenu; any other entry activates
	 * InitializeBegin.
	 */
	private void grinCommand134(Show show)
	{
		initializeManagement(true);
		if (manager.isTopMenuPressed())
		{
			manager.activateSegment("S:InitializeTopMenu");
		}
		else
		{
			manager.activateSegment("S:InitializeBegin");
		}
	}

	/**
	 * Second stage of setup; command 134 must have run first so the director and manager exist.
	 */
	private void grinCommand135(Show show)
	{
		initializeMenu();
	}

	/**
	 * On normal entry, calls selectAudioSubtitleStream with values 1 and 0 and both flags false
	 * for playlists 3 to 8, then 10, then 9, and returns. On top-menu entry, loadDataFromStorage
	 * runs before initSFX and restoreStreams.
	 */
	private void grinCommand136(Show show)
	{
		if (!manager.isTopMenuPressed())
		{
			manager.selectAudioSubtitleStream(3, 1, 0, false, false);
			manager.selectAudioSubtitleStream(4, 1, 0, false, false);
			manager.selectAudioSubtitleStream(5, 1, 0, false, false);
			manager.selectAudioSubtitleStream(6, 1, 0, false, false);
			manager.selectAudioSubtitleStream(7, 1, 0, false, false);
			manager.selectAudioSubtitleStream(8, 1, 0, false, false);
			manager.selectAudioSubtitleStream(10, 1, 0, false, false);
			manager.selectAudioSubtitleStream(9, 1, 0, false, false);
		}

		// Stored settings are only restored when entered through the top menu
		if (!manager.isTopMenuPressed())
		{
			return;
		}

		manager.loadDataFromStorage();
		manager.initSFX();
		manager.restoreStreams();
	}

	/**
	 * Combines command 135's setup with a settings restore. Storage is loaded only while
	 * propsReaded is false, but initSFX and restoreStreams run on every call.
	 */
	private void grinCommand137(Show show)
	{
		initializeMenu();
		if (!manager.propsReaded)
		{
			manager.loadDataFromStorage();
		}
		manager.initSFX();
		manager.restoreStreams();
	}

	/**
	 * Same first-run main-menu entry as the end of command 52, without touching GPR 1, GPR 2 or
	 * any stream.
	 */
	private void grinCommand138(Show show)
	{
		manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);
		manager.setStartSegment("S:MM_MainMenu_Set.animate1");
		manager.activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
	}

	/**
	 * Top-menu entry shows the first-run main menu exactly as command 138 does. Any other entry
	 * disables state saving and plays the disc-beginning segment from mark 0. Through the leave
	 * flag, the second block runs only when the first did not.
	 */
	private void grinCommand139(Show show)
	{
		boolean leave = false;
		
		if (!leave)
		{
			if (manager.isTopMenuPressed())
			{
				manager.activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);
				manager.setStartSegment("S:MM_MainMenu_Set.animate1");
				manager.activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
				leave = true;		
			}			
		}

		if (!leave)
		{
			manager.allowSaveState(false);
			manager.setStartPlayMark(0);
			manager.activateSegment("S:PL_Disc_Beginning.play_movie");
		}
	}

	/**
	 * Public pass-throughs to the static manager that can be called outside the command dispatch;
	 * like the commands, they need command 134 to have run first.
	 */
	public void Store_Streams() { manager.Store_Streams();	}
	public void Close_Popup() { manager.Close_Popup();	}
	
    /**
     * Only extension id 21 yields a new XletShowCommands, and each new instance shares the static
     * state above. Any other id throws IllegalArgumentException with the id in its message.
     */
    public Node getInstanceOf(Show show, int id)
    {
        switch (id)
        {
        case 21:
            return new XletShowCommands(show);
        default:
            throw new IllegalArgumentException(
               "Error instantiating extension, id=" + id);
        }
    }
}
