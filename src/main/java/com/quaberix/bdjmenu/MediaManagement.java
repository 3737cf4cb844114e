/*
 * Wraps disc playback, the player and general-purpose registers, a persistent property store and
 * GRIN show features behind one object. Playback requests go to discNavigator and update
 * lastPlayList, lastPlayMark and lastMediaTime. saveMediaState and saveStorage write these into
 * the store, together with per-playlist audio, subtitle, chapter and resume keys, and resumeDisc
 * reads them back to restore streams, button states, assembly choice, position and segment. Player
 * events are appended by the synchronized call_ methods and handled one per call by
 * proceedActionQueue, which also saves the media time every fifth idle call. Per-playlist
 * bookmarks live in their own helper files, and the remaining methods move, scale, clip, fade and
 * relabel show features found by name suffixes.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.features.Fade;
import com.hdcookbook.grin.features.FixedImage;
import com.hdcookbook.grin.features.InterpolatedModel;
import com.hdcookbook.grin.features.Text;
import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;

import java.awt.AlphaComposite;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.media.Control;
import javax.media.Player;
import javax.tv.service.SIManager;
import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;

public class MediaManagement {
	/**
	 * setSoundState writes MARKER_ON or MARKER_OFF into this register. clearGPR also uses it as
	 * its exclusive upper bound, so this register and all above it are never zeroed there.
	 */
	private static final int GPR_SFX = 0xfa1;
	private static final int GPR_3D = 0xfa3;
	/**
	 * initGetTopMenu compares this register with MARKER_TOP_MENU. awaitSelectTitle writes it,
	 * first with 0xFFFF while switching and then with the resulting title id.
	 */
	private static final int GPR_TOP_MENU = 0xfa5;
	private static final int GPR_STREAMS = 1000;
	private static final int GPR_RESUME_UPPER = 2000;
	private static final int GPR_RESUME_LOWER = 3000;

	/**
	 * Upper clamp for playlist ids: larger ids are folded onto 1000 when storage keys are built or
	 * subtitlesOn is indexed, and getPlaylistID reports them as -1.
	 */
	private static final int MAX_BDID = 1000;
	/**
	 * Largest chapter number accepted; readings outside 0..8191 fall back to a stored or
	 * mark-derived value, or to 0.
	 */
	private static final int MAX_CHAPTERS = 8191;
	/**
	 * Audio ids must lie in 0..255; any other value is replaced by stream 1 throughout this class.
	 */
	private static final int MASK_AUDIO = 255;
	/**
	 * Only used shifted right by 8, which gives 255 as the highest accepted subtitle id;
	 * out-of-range ids become 0, which means no subtitle stream.
	 */
	private static final int MASK_SUBTITLE = 65280;
	private static final int MASK_CHAPTER = 536805376;
	private static final int MASK_SUB_ON = 1073741824;
	private static final long MASK_LOW = 4294967295L;
	private static final long MASK_LONG = 4294967296L;
	private static final int MARKER_TOP_MENU = 5;
	/**
	 * Value stored under S_MODESFX and in GPR_SFX for sound on; initSFX treats any non-negative
	 * stored value other than MARKER_OFF as on.
	 */
	private static final int MARKER_ON = 0;
	private static final int MARKER_OFF = 5;
	private static final int MARKER_2D = 2;
	private static final int MARKER_3D = 3;
	/**
	 * Sentinel in startPlayMark that tells playVideo and playVideoAt to resume from the stored
	 * time instead of jumping to a mark.
	 */
	private static final int MARKER_RESUME = -1;
	private static final int IN_PREFETCH = 10;
	private static final int IDX_RATE_PAUSE = -1;
	private static final int IDX_RATE_PLAY = 0;
	private static final String S_RESUME = "resume_";
	private static final String S_AUDIO = "audio_";
	private static final String S_SUBTITLE = "subtitle_";
	private static final String S_SUB_ON = "sub_on_";
	private static final String S_CHAPTER = "chapter_";
	private static final String S_PLAYLIST = "playlist";
	private static final String S_SEGMENT = "segment";
	private static final String S_ASSEMBLY = "assembly";
	private static final String S_FEATURE = "feature";
	private static final String S_MODE3D = "mode_3d";
	private static final String S_MODESFX = "mode_sfx";
	private static final String S_HANDLERS = "handlers";
	private static final String S_HANDLER = "handler_";
	private static final String S_HANDSTATE = "handlerstate_";
	private static final String BM_POSTFIX = ".bmk.";
	public static final int SD_NOT_USED = 0;
	public static final int SD_ON_RESUME = 1;
	public static final int SD_ON_LOAD = 2;
	public static final int CALL_START_MENU = 1;
	public static final int CALL_START = 2;
	public static final int CALL_END = 3;
	public static final int CALL_MARK = 4;
	public static final int CALL_TOP_MENU = 5;

	private final Show show;
	private final MenuDirector director;
	private final MenuDiscNavigator discNavigator;
	/**
	 * Playlists MENU_PLAYLIST and MENU_PLAYLIST + 1 (1 and 2) count as menu playback, and the
	 * saving methods skip chapter, time and streams for them. A failed id read gives -1, which is
	 * not a menu.
	 */
	public boolean isMenu() {
		int pl = getPlaylistID();
		return pl == MENU_PLAYLIST || pl == MENU_PLAYLIST + 1;
	}
	private MediaListener mediaListener = null;
	private final RegisterAccess registers = RegisterAccess.getInstance();
	private final PropertyHelper propManager;
	/**
	 * Snapshot built by storeRCHandlers, holding two properties per handler with consecutive
	 * indices; this is why saveStorage divides its size by two to get the handler count.
	 */
	private final Properties propHandlers = new Properties();
	/**
	 * ClipAnimator objects stepped by animateClipping; activateSegment empties this list on every
	 * call because RESET_CLIP is true.
	 */
	private final ArrayList clippingAnimators = new ArrayList();
	/**
	 * Pending QueueItem objects. The list is touched only inside synchronized methods, so
	 * producers and the proceedActionQueue consumer see it consistently.
	 */
	private final ArrayList callQueue = new ArrayList();
	/**
	 * Per-playlist subtitle on/off cache indexed 0..1000. The select and restore methods update
	 * it, and getSubState reads it.
	 */
	private final boolean[] subtitlesOn = new boolean[1 + MAX_BDID];
	/**
	 * The four control fields start null. getPlayerControls fills them lazily through the
	 * *Assigned checks, which retry the lookup on each call until the player exposes the control.
	 */
	private AngleControl angleControl = null;
	private PiPControl pipControl = null;
	private PrimaryGainControl primaryGainControl = null;
	private SecondaryGainControl secondaryGainControl = null;
	private BackgroundImage background;
	/**
	 * Once set, by setXletDead or by a destroying report, it stays true, and isXletDestroying
	 * stops asking discNavigator.
	 */
	private boolean isDead = false;
	/**
	 * Source size captured by the first scaleVideoSize call made while unscaled; scaleBack maps
	 * this area back onto itself.
	 */
	private int scaleSourceWidth = 1920;
	private int scaleSourceHeight = 1080;
	public boolean scaleON = false;
	public int iCmd = -1;
	public boolean menuCalled = true;
	public boolean useReal2D = false;
	/**
	 * True only after storage was loaded and kept. The constructor keeps it only when the top-menu
	 * marker was found; otherwise loadDataFromStorage or restoreDataFromStorage must run first.
	 */
	public boolean propsReaded = false;
	/**
	 * Set once by the constructor from the file contents, before any clearing, when both a
	 * playlist key and a non-empty segment key were stored.
	 */
	public boolean resumeAvailable = false;
	public int ticks = 0;
	public int tickSeconds = 0;
	/**
	 * Counts idle proceedActionQueue calls. Every saveResumeTime resets it, so the periodic save
	 * restarts its count after any explicit save.
	 */
	public int ticksResume = 0;
	public int ticksStartSegment = 0;
	public long duration = 1;
	public long durationInSeconds = 1;
	private int lastPlayList = -1;
	/**
	 * Zero-based playlist mark of the current position. Chapter numbers are one-based, so where a
	 * fallback is needed, chapter = lastPlayMark + 1.
	 */
	private int lastPlayMark = 0;
	private long lastMediaTime = 0;
	private String strLastSegment = "";
	private String strLastAssembly = "";
	private String strLastFeature = "";
	private String startSegment;
	private int startPlayList = -1;
	/**
	 * One-shot request set by setStartSegment and cleared by activateStartSegment or
	 * clearStartSegment. While it is set, a media start activates the runner segment.
	 */
	private boolean doStartSegment = false;
	/**
	 * Gates saveStorage: when false, only GPRs 1 to 5 are added before writing. resumeDisc sets it
	 * true so that the media state, segment and handlers are saved as well.
	 */
	private boolean FAllowSaveState = false;
	/**
	 * Pending button name; empty means none, which is what needAutoButton checks.
	 */
	private String strAutoBtn = "";
	private String strIntroSegment = "";
	/**
	 * Digits typed so far; addTrackNumber concatenates them and getTrackNumber parses them.
	 */
	private String strTrackNumber = "";
	/**
	 * Sound effects switch; playSFX does nothing while it is false.
	 */
	private boolean isSFX_ON = true;
	private int resumePlayList = -1;
	/**
	 * Resume position in ns, already reduced by RESUME_DELAY. resumeVideoAt and setResumePlaylist
	 * set it, and resumeMedia reuses it.
	 */
	private long resumeTime;
	private boolean topMenuPressed = false;
	/**
	 * Mark consumed once by the next playVideo or playVideoAt call, which resets it to 0;
	 * MARKER_RESUME requests a resume instead.
	 */
	private int startPlayMark = 0;
	private int mode2D3D = 0;
	/**
	 * While true, startVideo and playVideoFrom always start the playlist anew instead of seeking
	 * in it, and Store_Streams does nothing. startVideoAt, resumeVideoAt and the fresh-start
	 * branches of startVideo and playVideoFrom clear it; setForceStartVideo sets it again.
	 */
	private boolean forceStartVideo = true;
	/**
	 * Playlist recorded by execute_onMediaEnd_PreCache for execute_onMediaEndCached; the initial 0
	 * matches no end action.
	 */
	private int onMediaEnd_playlist = 0;
	private String propertyPath;
	/**
	 * Log indent: it grows by one space after each "==>" line and shrinks by one space before each
	 * "<==" line.
	 */
	private String debugSpace = " ";
	public boolean suppressLog = false;
	public boolean firstMenuStart = true;
	/**
	 * Per-suffix memory for the menu and timer helpers. It holds the currently moved feature name
	 * for updateCurrentNormal, or the last shown digit of each timer column, where -1 means none.
	 */
	private HashMap lastValue = new HashMap();
	/**
	 * Original X positions (and Y positions in positionY) recorded by initButtonNormal and
	 * initTimer; they are used to put parked features back.
	 */
	private HashMap positionX = new HashMap();
	private HashMap positionY = new HashMap();
	public static int CCPL_DISC_BEGINNING = 1;
	public static int CCMV_TENEMENT_MOVIE = 9;
	public static int CCMV_TRAILER = 2;
	public static int CCMV_DIRECTORS_INTERVIEW = 2;
	public static int CCMV_DOP_INTERVIEW = 2;
	public static int CCMV_BTS_ACTORS_VIDEO = 2;
	public static int CCMV_ACTRESS_INTERVIEW_THORN = 2;
	public static int CCMV_DARK_SKY_LOGO = 1;

	private static final boolean AdvancedProject = false;

	private static final int MAX_RATE = 7;
	/**
	 * Speed table for fastForward and rewind: index 0 is normal speed, and 1 to 7 run from 2x to
	 * 120x. getRateIndex maps a rate back onto this table.
	 */
	private final float[] rewindRates = new float[MAX_RATE + 1];
	/**
	 * Menu playback uses this playlist and the next one; isMenu and startVideo test both.
	 */
	private static final int MENU_PLAYLIST = 1;
	private static final boolean IS_SINGLE_PLAYLIST = false;
	/**
	 * When true, each activateSegment call discards any running clip animations.
	 */
	private static final boolean RESET_CLIP = true;
	private static final boolean SIGNED = true;
	private static final String ORG_ID = "7fff2223";
	private static final String APP_ID = "4660";
	public static final int USE_STORAGE = 1;
	private static final float REWIND_STEP = 2F;
	private static final String STORAGE_NAME = "DSKY008.properties";
	/**
	 * One second in ns; getResumeTimeReg subtracts it from stored resume times.
	 */
	private static final long RESUME_DELAY = 1000000000L;
	/**
	 * Bookmark helpers indexed by playlist id 0..11. A slot stays null until its file exists or
	 * checkBookmarksExists creates a helper. Ids outside the array end in the methods' catch
	 * blocks, which return their default results.
	 */
	private final BookMarkHelper[] bookmarks = new BookMarkHelper[12];
	public static final int currentJAR = 0;

	// CONSTRUCTOR

	public MediaManagement(Show show, MenuDirector director, MenuDiscNavigator discNavigator, boolean initTopMenu) {
		// All three collaborators are required; the rest of the class calls them without null
		// checks.
		if (show == null) {
			throw new IllegalArgumentException("show must not be null!");
		}
		if (director == null) {
			throw new IllegalArgumentException("director must not be null!");
		}
		if (discNavigator == null) {
			throw new IllegalArgumentException("discNavigator must not be null!");
		}

		this.show = show;
		this.director = director;
		this.discNavigator = discNavigator;

		// The rates must ascend, because getRateIndex scans from the top for the first entry not
		// above the current speed.
		rewindRates[0] = 1F;
		rewindRates[1] = 2F;
		rewindRates[2] = 5F;
		rewindRates[3] = 10F;
		rewindRates[4] = 20F;
		rewindRates[5] = 30F;
		rewindRates[6] = 60F;
		rewindRates[7] = 120F;
		// Must run before the storage load below, because topMenuPressed decides whether the
		// loaded properties are kept.
		if (initTopMenu) {
			initGetTopMenu();
		}

		// The store file sits under the organisation and application directories, joined with
		// File.separator; fileExists later prefixes the persistent root.
		try {
			propertyPath = File.separator + ORG_ID + File.separator + APP_ID + File.separator + STORAGE_NAME;
		} catch (Throwable e) {
			propertyPath = "\"7fff2223\"4660\"DSKY008.properties";
		}
		propManager = new PropertyHelper(propertyPath);

		// loadStorage also copies GPRs 1 to 5 from the file into the registers, and that copy
		// remains even if the properties are cleared below.
		if (loadStorage()) {
			if (topMenuPressed) {
				propsReaded = true;
			}

			// Computed before any clear, so the resume offer reflects the file even when its data
			// are not kept. The value is cached for canDiscResume.
			resumeAvailable = propManager.getDataInt(S_PLAYLIST, -1) > -1 && propManager.getData(S_SEGMENT).length() > 0;
			// The loaded data are dropped unless the top-menu case kept them; resumeDisc reloads
			// them when propsReaded is false.
			if (!propsReaded) {
				propManager.clear();
			}
		}

		// Only playlists whose bookmark file already exists get a helper here, and it is read at
		// once. The others get an empty helper on first use.
		for (int i = 0; i < bookmarks.length; i++) {
			if (fileExists(propertyPath + BM_POSTFIX + i)) {
				bookmarks[i] = new BookMarkHelper(propertyPath + BM_POSTFIX + i);
				bookmarks[i].readFile();
			} else {
				bookmarks[i] = null;
			}
		}

		// A failure here leaves background null. The background methods then fail inside their own
		// try blocks and do nothing.
		try {
			background = new BackgroundImage(this);
		} catch (Throwable e) {
		}
	}

	// Methods

	public void setMediaListener(MediaListener mediaListener) {
		this.mediaListener = mediaListener;
	}

	/**
	 * Prints with an indent that tracks nesting: for "==> a", "==> b", "<== b" the lines get one,
	 * two and two spaces. The thread name is appended to each line.
	 */
	public void showLog(String strln) {
		if (suppressLog) {
			return;
		}

		// The length check keeps the indent from shrinking below empty when exits outnumber
		// entries.
		if (strln.startsWith("<==") && debugSpace.length() > 0) {
			debugSpace = debugSpace.substring(0, debugSpace.length() - 1);
		}

		System.out.println(debugSpace + strln + "   ... " + Thread.currentThread().getName());

		if (strln.startsWith("==>")) {
			debugSpace = debugSpace + " ";
		}
	}

	public void showException(Throwable e) {
		e.printStackTrace();
	}

	public void setXletDead() {
		isDead = true;
	}

	public boolean isXletDestroying() {
		if (isDead) {
			return true;
		}

		boolean destroying = false;
		try {
			destroying = discNavigator.isXletDestroying();
		} catch (Throwable e) {
		}

		// A destroying report is latched, so later calls return true without asking discNavigator
		// again.
		if (destroying) {
			isDead = true;
		}

		return destroying;
	}

	/**
	 * Scans every control. A control that matches several interfaces is taken by the first test in
	 * this chain, and a later control of the same type replaces an earlier one.
	 */
	private void getPlayerControls() {
		try {
			Player player = discNavigator.player;
			if (player == null) {
				return;
			}

			Control[] controls = player.getControls();
			for (int i = 0; i < controls.length; i++) {
				Control control = controls[i];
				if (control instanceof AngleControl) {
					angleControl = (AngleControl) control;
				} else if (control instanceof PiPControl) {
					pipControl = (PiPControl) control;
				} else if (control instanceof SecondaryGainControl) {
					secondaryGainControl = (SecondaryGainControl) control;
				} else if (control instanceof PrimaryGainControl) {
					primaryGainControl = (PrimaryGainControl) control;
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Each *Assigned check retries the scan while its field is null, so a control becomes usable
	 * once the player exists.
	 */
	private boolean angleControlAssigned() {
		if (angleControl == null) {
			getPlayerControls();
		}

		return angleControl != null;
	}

	private boolean pipControlAssigned() {
		if (pipControl == null) {
			getPlayerControls();
		}

		return pipControl != null;
	}

	private boolean primaryGainControlAssigned() {
		if (primaryGainControl == null) {
			getPlayerControls();
		}

		return primaryGainControl != null;
	}

	private boolean secondaryGainControlAssigned() {
		if (secondaryGainControl == null) {
			getPlayerControls();
		}

		return secondaryGainControl != null;
	}

	/**
	 * Uses the stored chapter, not the live one, and converts it to a zero-based mark; a missing
	 * or zero chapter gives mark 0.
	 */
	private void updateLastPlayMark(int playlistId) {
		lastPlayMark = getChapter(playlistId, true) - 1;
		if (lastPlayMark < 0) {
			lastPlayMark = 0;
		}
	}

	public void setLastSegment(String segmentName) {
		strLastSegment = segmentName;
	}

	public void setLastAssembly(String assemblyName) {
		strLastAssembly = assemblyName;
	}

	public void setLastFeature(String featureName) {
		strLastFeature = featureName;
	}

	/**
	 * Periodic save of the live position. A playlist id or media time that is not positive leaves
	 * the stored resume time alone.
	 */
	public void saveLastMediaTime() {
		if (isMenu()) {
			return;
		}

		try {
			long mt = discNavigator.getMediaTime();
			int pl = getPlaylistID();
			if (pl > 0 && mt > 0) {
				saveResumeTime(pl, mt);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Caches the position in memory without persisting it; saveMediaState later stores
	 * lastMediaTime.
	 */
	public void setLastMediaTime() {
		if (isMenu()) {
			return;
		}

		try {
			lastMediaTime = discNavigator.getMediaTime();
		} catch (Throwable e) {
		}
	}

	// saveAudio() - Save an audio ID for playlistId
	//
	// playlistId - Playlist ID.
	// audioId    - Audio ID.

	public void saveAudio(int playlistId, int audioId) {
		// Ids above 1000 share the key for 1000, so every such playlist overwrites the same slot.
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		// Out-of-range audio ids are stored as stream 1.
		if (audioId < 0 || audioId > MASK_AUDIO) {
			audioId = 1;
		}

		storeData(S_AUDIO + playlistId, audioId);
	}

	// saveSubtitle() - Save a subtitle ID for playlistId
	//
	// playlistId - Playlist ID.
	// subtitleId - Subtitle ID.
	// subOn      - Subtitle ON/OFF

	public void saveSubtitle(int playlistId, int subtitleId, boolean subOn) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		// Stored subtitle ids lie in 0..255, and 0 stands for no subtitle stream.
		if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 0;
		}

		storeData(S_SUBTITLE + playlistId, subtitleId);
		// The flag is stored as the text true or false. restoreAudioSubtitle treats every value
		// except false, including a missing one, as on.
		storeData(S_SUB_ON + playlistId, String.valueOf(subOn));
	}

	// saveAudioSubtitle() - Save audio and subtitle ID for playlistId
	//
	// playlistId - Playlist ID.
	// audioId    - Audio ID.
	// subtitleId - Subtitle ID.
	// subOn      - Subtitle ON/OFF

	public void saveAudioSubtitle(int playlistId, int audioId, int subtitleId, boolean subOn) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		if (audioId < 0 || audioId > MASK_AUDIO) {
			audioId = 1;
		}

		if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 0;
		}

		storeData(S_AUDIO + playlistId, audioId);
		storeData(S_SUBTITLE + playlistId, subtitleId);
		storeData(S_SUB_ON + playlistId, String.valueOf(subOn));
	}

	// saveChapter() - Save a chapter number for playlistId
	//
	// playlistId - Playlist ID.
	// chapter    - Chapter number.

	public void saveChapter(int playlistId, int chapter) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		// The chapter is not range-checked here; getChapter discards stored values outside 0..8191
		// when reading.
		storeData(S_CHAPTER + playlistId, chapter);
	}

	// saveResumeTime() - Save a resume time for playlistId
	//
	// playlistId - Playlist ID.
	// time       - Time in ns.

	public void saveResumeTime(int playlistId, long time) {
		// Resetting ticksResume postpones the next idle save in proceedActionQueue by five calls.
		ticksResume = 0;

		storeData(S_RESUME + playlistId, time);
	}

	// saveMediaState() - Save a current state of current player
	//
	// usePSRs - Read playlist, chapter and streams from the PSRs

	public void saveMediaState() {
		saveMediaState(-1, -1, -1, true, false);
	}

	public void saveMediaState(boolean usePSRs) {
		saveMediaState(-1, -1, -1, true, usePSRs);
	}

	// saveMediaState() - Save a current state of current player
	//
	// playlistId  - Playlist ID.
	// chapter     - Chapter number.
	// mediaTime   - Current movie time
	// saveStreams - Save audio and subtitle IDs

	public void saveMediaState(int playlistId, int chapter, long mediaTime, boolean saveStreams) {
		saveMediaState(playlistId, chapter, mediaTime, saveStreams, false);
	}

	// saveMediaState()  - Save a current state of current player
	//
	// playlistId  - Playlist ID.
	// chapter     - Chapter number.
	// mediaTime   - Current movie time
	// saveStreams - Save audio and subtitle IDs
	// usePSRs     - Read playlist, chapter and streams from the PSRs

	public void saveMediaState(int playlistId, int chapter, long mediaTime, boolean saveStreams, boolean usePSRs) {
		// Probing PSR 6 tells whether registers can be read at all. If they cannot, every value
		// falls back to the last one this class recorded.
		boolean noPSRs = false;
		try {
			registers.getPSR(6);
		} catch (Throwable e) {
			noPSRs = true;
		}

		// check and save PlayList ID:
		if (playlistId < 0) {
			if (noPSRs) {
				playlistId = lastPlayList;
			} else {
				// With usePSRs the id comes straight from PSR 6; otherwise the navigator's id is
				// used. Both are range-checked below.
				if (usePSRs) {
					playlistId = getPSR(6);
				} else {
					playlistId = discNavigator.getPlaylistId();
				}

				// An out-of-range reading keeps the previously known playlist.
				if (playlistId < 0 || playlistId > MAX_BDID) {
					playlistId = lastPlayList;
				}
			}
		}

		lastPlayList = playlistId;

		// The playlist key is written even for menu playback, before the menu check returns.
		storeData(S_PLAYLIST, lastPlayList);

		// No object to save the state of:

		if (isMenu()) {
			return;
		}

		// check and save Chapter ID:
		if (chapter < 0) {
			if (noPSRs) {
				// The fallback chapter is the zero-based lastPlayMark plus one.
				chapter = 1 + lastPlayMark;
			} else {
				if (usePSRs) {
					chapter = getPSR(5);
				} else {
					chapter = discNavigatorGetChapterNumber();
				}

				if (chapter < 0 || chapter > MAX_CHAPTERS) {
					chapter = 1 + lastPlayMark;
				}
			}
		}

		saveChapter(lastPlayList, chapter);

		// check and save Media Time:

		if (mediaTime < 0) {
			try {
				mediaTime = discNavigator.getMediaTime();
				// Only a positive reading replaces lastMediaTime, so after a failed or zero read
				// the previous time is stored below.
				if (mediaTime > 0) {
					lastMediaTime = mediaTime;
				}
			} catch (Throwable e) {
			}
		} else {
			lastMediaTime = mediaTime;
		}

		saveResumeTime(lastPlayList, lastMediaTime);

		if (saveStreams && !noPSRs) {
			if (usePSRs) {
				// PSR 2 carries the subtitle id in its low 12 bits and the on flag in bit 31, so
				// 0x80000003 gives id 3, on. Ids above 255 are then stored as 0 by
				// saveAudioSubtitle.
				int s = getPSR(2);
				saveAudioSubtitle(lastPlayList, getPSR(1), s & 0xFFF, (s & 0x80000000) != 0);
			} else {
				// Without usePSRs, the navigator's PSR-derived getters supply the values, each
				// already range-checked.
				saveAudioSubtitle(lastPlayList, getCurrentAudioID(), getCurrentSubNumber(), getCurrentSubState());
			}
		}
	}

	// saveCurrentResumeTime() - Save a current state of current player

	public void saveCurrentResumeTime() {
		saveMediaState();
	}

	/**
	 * Applies an audio stream to the player without persisting it; ids outside 0..255 become 1.
	 */
	public void selectAudio(int audioId) {
		if (audioId < 0 || audioId > MASK_AUDIO) {
			audioId = 1;
		}

		try {
			discNavigator.selectAudio(audioId);
		} catch (Throwable e) {
		}
	}

	// selectSubtitle() - Make cached object controller function for API
	// selectSubtitles().

	public void selectSubtitle(int subtitleId) {
		// Ids outside 0..255 become 0, and 0 turns subtitles off rather than selecting a stream.
		if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 0;
		}

		if (subtitleId > 0) {
			selectSubtitle(subtitleId, true);
		} else {
			selectSubtitleState(false);
		}
	}

	// selectSubtitle() - Make cached object controller for API
	// selectSubtitles().

	public void selectSubtitle(int subtitleId, boolean subOn) {
		// This form always selects a real stream, so ids below 1 or above 255 become stream 1.
		if (subtitleId < 1 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 1;
		}

		try {
			discNavigator.selectSubtitles(subOn, subtitleId);
		} catch (Throwable e) {
		}
	}

	// selectSubtitleState() - Make cached object controller for API
	// setSubtitling().

	public void selectSubtitleState(boolean subOn) {
		try {
			discNavigator.setSubtitling(subOn);
		} catch (Throwable e) {
		}
	}

	// selectAudioStream() - Make cached object controller for API
	// selectAudioStream().
	//
	// playlistId - Playlist ID.
	// audioId    - Audio ID.
	// apply      - APPLY immediately (.selectAudioStream)

	public void selectAudioStream(int playlistId, int audioId, boolean apply) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		if (audioId < 0 || audioId > MASK_AUDIO) {
			audioId = 1;
		}

		try {
			discNavigator.selectAudioStream(playlistId, audioId, apply);
		} catch (Throwable e) {
		}

		// The choice is persisted even when the navigator call throws, because the save sits
		// outside the try.
		saveAudio(playlistId, audioId);
	}

	// selectSubtitleStream() - Make cached object controller for API
	// selectSubtitleStream() + selectCaptions().
	//
	// playlistId - Playlist ID.
	// subtitleId - Subtitle ID.
	// apply      - APPLY immediately

	public void selectSubtitleStream(int playlistId, int subtitleId, boolean apply) {
		// A positive id implies subtitles on.
		selectSubtitleStream(playlistId, subtitleId, subtitleId > 0, apply);
	}

	// selectSubtitleStream() - Make cached object controller for API
	// selectSubtitleStream() + selectCaptions().
	//
	// playlistId - Playlist ID.
	// subtitleId - Subtitle ID.
	// subOn      - Subtitle ON/OFF
	// apply      - APPLY immediately

	public void selectSubtitleStream(int playlistId, int subtitleId, boolean subOn, boolean apply) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 0;
		}

		// Id 0 always means off, whatever subOn says.
		if (subtitleId == 0) {
			subOn = false;
		}

		try {
			// Stream selection here never applies immediately; the display is switched only in the
			// apply block below.
			if (subtitleId != 0) {
				discNavigator.selectSubtitleStream(playlistId, subtitleId, false);
			}

			// The cache is updated before the apply step, so getSubState reports the choice even
			// when apply is false.
			subtitlesOn[playlistId] = subOn;

			if (apply) {
				if (subtitleId == 0) {
					discNavigator.setSubtitling(false);
				} else {
					discNavigator.selectSubtitles(subOn, subtitleId);
				}
			}
		} catch (Throwable e) {
		}

		// Stored after the try, so the choice is persisted even if a navigator call failed.
		saveSubtitle(playlistId, subtitleId, subOn);
	}

	// selectAudioSubtitleStream() - Make cached object controller for API
	// selectAudioStream() & selectSubtitleStream() + selectCaptions().
	//
	// playlistId - Playlist ID.
	// audioId    - Audio ID.
	// subtitleId - Subtitle ID.
	// apply      - APPLY immediately

	public void selectAudioSubtitleStream(int playlistId, int audioId, int subtitleId, boolean apply) {
		// A positive subtitle id implies subtitles on.
		selectAudioSubtitleStream(playlistId, audioId, subtitleId, subtitleId > 0, apply);
	}

	// selectAudioSubtitleStream() - Make cached object controller for API
	// selectAudioStream() & selectSubtitleStream() + selectCaptions().
	//
	// playlistId - Playlist ID.
	// audioId    - Audio ID.
	// subtitleId - Subtitle ID.
	// subOn      - Subtitle ON/OFF
	// apply      - APPLY immediately (.selectAudioStream)

	public void selectAudioSubtitleStream(int playlistId, int audioId, int subtitleId, boolean subOn, boolean apply) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		if (audioId < 0 || audioId > MASK_AUDIO) {
			audioId = 1;
		}

		if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
			subtitleId = 0;
		}

		if (subtitleId == 0) {
			subOn = false;
		}

		try {
			// apply is passed through for audio, so the audio switches together with the subtitle
			// display below.
			discNavigator.selectAudioStream(playlistId, audioId, apply);

			if (subtitleId != 0) {
				discNavigator.selectSubtitleStream(playlistId, subtitleId, false);
			}

			subtitlesOn[playlistId] = subOn;

			if (apply) {
				if (subtitleId == 0) {
					discNavigator.setSubtitling(false);
				} else {
					discNavigator.selectSubtitles(subOn, subtitleId);
				}
			}
		} catch (Throwable e) {
		}

		saveAudioSubtitle(playlistId, audioId, subtitleId, subOn);
	}

	// setMute() - Make cached object controller for API
	// PrimaryGainControl.setMute().

	public void setMute(boolean mute) {
		// The gain methods do nothing, or return their defaults, until a PrimaryGainControl is
		// found.
		if (!primaryGainControlAssigned()) {
			return;
		}

		try {
			primaryGainControl.setMute(mute);
		} catch (Throwable e) {
		}
	}

	// setLevel() - Make cached object controller for API
	// PrimaryGainControl.setLevel().

	public void setLevel(float level) {
		if (!primaryGainControlAssigned()) {
			return;
		}

		try {
			primaryGainControl.setLevel(level);
		} catch (Throwable e) {
		}
	}

	// getLevel() - Make cached object controller for API
	// PrimaryGainControl.getLevel().

	public float getLevel() {
		// 1.0 is returned when the control is missing or the call fails.
		float level = 1F;

		if (!primaryGainControlAssigned()) {
			return level;
		}

		try {
			level = primaryGainControl.getLevel();
		} catch (Throwable e) {
		}

		return level;
	}

	// setDB() - Make cached object controller for API
	// PrimaryGainControl.setDB().

	public void setDB(float db) {
		if (!primaryGainControlAssigned()) {
			return;
		}

		try {
			primaryGainControl.setDB(db);
		} catch (Throwable e) {
		}
	}

	// getDB() - Make cached object controller for API
	// PrimaryGainControl.getDB().

	public float getDB() {
		// 1.0 is returned as the dB value when the control is missing or the call fails.
		float db = 1F;

		if (!primaryGainControlAssigned()) {
			return db;
		}

		try {
			db = primaryGainControl.getDB();
		} catch (Throwable e) {
		}

		return db;
	}

	// restoreAudioSubtitle()

	public void restoreAudioSubtitle(int playlistId) {
		// Only stages the stored streams with the navigator, with apply false, and refreshes the
		// on/off cache; nothing is persisted.
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		// Missing keys read as 0.
		int audioId = readDataInt(S_AUDIO + playlistId);
		int subtitleId = readDataInt(S_SUBTITLE + playlistId);
		boolean subOn = !readData(S_SUB_ON + playlistId).equals(String.valueOf(false));
		// A stored id of 0 forces the flag off regardless of the stored flag.
		if (subtitleId == 0) {
			subOn = false;
		}

		try {
			discNavigator.selectAudioStream(playlistId, audioId, false);

			if (subtitleId != 0) {
				discNavigator.selectSubtitleStream(playlistId, subtitleId, false);
			}

			subtitlesOn[playlistId] = subOn;
		} catch (Throwable e) {
		}
	}

	// startVideoAt() - Start video at playlistId and playlistmark.
	// Only jumps to the mark if playlistId equals startPlayList.
	//
	// playlistId    - Playlist ID.
	// playlistMark  - Mark ID.
	// startPlayList - Starting video at this playlist ID.

	public void startVideoAt(int playlistId, int playlistMark, int startPlayList) {
		// Jumps inside the current playback only when startPlayList is positive and equals the
		// target. A failed jump falls back to a full start at the same mark.
		if (startPlayList <= 0 || startPlayList != playlistId) {
			startVideoAt(playlistId, playlistMark);
		} else {
			if (!jumpPlayMark(playlistMark)) {
				startVideoAt(playlistId, playlistMark);
			}
		}
	}

	// startVideoAt() - Start video at playlistId and playlistmark

	public void startVideoAt(int playlistId, int playlistMark) {
		// Cleared before the call so that the next startVideo or playVideoFrom may seek instead of
		// restarting. The recorded position changes only when the start call returns normally.
		forceStartVideo = false;

		try {
			discNavigator.startVideoAt(playlistId, playlistMark);
			lastPlayList = playlistId;
			lastPlayMark = playlistMark;
		} catch (Throwable e) {
		}
	}

	// startVideo() - Start video at playlistId and playlistmark, or just
	// jump to the mark if the playlist is already playing.

	public void startVideo(int playlistId, int playlistMark) {
		// pl is 0 only when playlistId is 0, so playlist 0 always gets a full start. Any other
		// playlist that is already playing gets a mark jump unless forceStartVideo is set.
		int pl = getPlaylistID();
		if (playlistId == MENU_PLAYLIST || playlistId == MENU_PLAYLIST + 1
				|| pl != MENU_PLAYLIST && pl != MENU_PLAYLIST + 1) {
			pl = playlistId;
		}

		if (!forceStartVideo && pl != 0 && playlistId == getPlaylistID()) {
			try {
				discNavigator.gotoPlaylistMarkInCurrentPlaylist(playlistMark);
				lastPlayMark = playlistMark;
			} catch (Throwable e) {
			}
		} else {
			forceStartVideo = false;
			try {
				discNavigator.startVideoAt(playlistId, playlistMark);
				lastPlayList = playlistId;
				lastPlayMark = playlistMark;
			} catch (Throwable e) {
			}
		}
	}

	// jumpPlayMark() - Jump to mark in current movie

	public boolean jumpPlayMark(int playlistMark) {
		// Returns whether the navigator accepted the jump; lastPlayMark changes only on success.
		boolean done = false;

		try {
			discNavigator.gotoPlaylistMarkInCurrentPlaylist(playlistMark);
			lastPlayMark = playlistMark;
			done = true;
		} catch (Throwable e) {
		}

		return done;
	}

	public void setStartPlayMark(int startMark) {
		startPlayMark = startMark;
	}

	public void setStartPlayMarkResume() {
		startPlayMark = MARKER_RESUME;
	}

	/**
	 * Chapter numbers are one-based and marks zero-based, so passing the current chapter as a mark
	 * lands on the next chapter: in chapter 3 it goes to mark 3, which is chapter 4.
	 */
	public void jumpNextMark() {
		int chapterId = 0;

		try {
			chapterId = discNavigatorGetChapterNumber();

			if (chapterId < 0) {
				chapterId = 0;
			}

			discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterId);
			lastPlayMark = chapterId;
		} catch (Throwable e) {
		}
	}

	public void jumpNextMark(int lastChapterId) {
		int chapterId = 0;

		try {
			chapterId = discNavigatorGetChapterNumber();
			// Moves forward only while the current chapter is below lastChapterId; at that chapter
			// nothing happens.
			if (chapterId < lastChapterId) {
				discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterId);
				lastPlayMark = chapterId;
			}
		} catch (Throwable e) {
		}
	}

	public void jumpPrevMark(int firstChapterId) {
		int chapterId = 0;

		// The first chapter is at least 1.
		if (firstChapterId < 1) {
			firstChapterId = 1;
		}

		try {
			chapterId = discNavigatorGetChapterNumber();
			if (chapterId > firstChapterId) {
				// Chapter minus two is the mark of the previous chapter: in chapter 3 it goes to
				// mark 1, which is chapter 2. In or before firstChapterId nothing happens.
				discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterId - 2);
				lastPlayMark = chapterId - 2;
			}
		} catch (Throwable e) {
		}
	}

	public void jumpPrevMark() {
		jumpPrevMark(1);
	}

	// playVideoAt() - Play a movie.

	public void playVideoAt(int playlistId) {
		// startPlayMark is read and reset before use, so a mark set by setStartPlayMark applies to
		// exactly one call.
		int mark = startPlayMark;
		startPlayMark = 0;

		if (mark == MARKER_RESUME) {
			resumeVideoAt(playlistId);
		} else {
			startVideoAt(playlistId, mark);
		}
	}

	// playVideo() - Play a movie.

	public void playVideo(int playlistId) {
		int mark = startPlayMark;
		startPlayMark = 0;

		if (mark == MARKER_RESUME) {
			resumeVideoAt(playlistId);
		} else {
			startVideo(playlistId, mark);
		}
	}

	// playVideoFrom() - Play a movie starting at mediaTime.

	public void playVideoFrom(int playlistId, long mediaTime) {
		// Same choice as startVideo: seek in place when the playlist is already playing and no
		// fresh start is forced, otherwise start the playlist at mediaTime.
		int pl = getPlaylistID();

		if (!forceStartVideo && pl != 0 && playlistId == getPlaylistID()) {
			try {
				discNavigator.gotoMediaTimeInCurrentPlaylist(mediaTime);
				// The chapter table gives a one-based chapter, which is turned into a zero-based
				// mark.
				lastPlayMark = GetChapterNumberByTime(playlistId, mediaTime) - 1;
				lastMediaTime = mediaTime;
			} catch (Throwable e) {
			}
		} else {
			forceStartVideo = false;

			try {
				discNavigator.startVideoAt(playlistId, 0, mediaTime);
				lastPlayList = playlistId;
				lastMediaTime = mediaTime;
				lastPlayMark = GetChapterNumberByTime(playlistId, mediaTime) - 1;
				// The mark just derived from the table is then replaced by the stored chapter
				// minus one, or 0 when none is stored.
				updateLastPlayMark(playlistId);
			} catch (Throwable e) {
			}
		}
	}

	public boolean jumpTime(int targetSeconds) {
		// The multiplication is done in long, so 90 seconds becomes 90,000,000,000 ns without int
		// overflow.
		long targetTime = targetSeconds * 1000000000L;
		boolean seeked = true;

		try {
			int pl = discNavigator.getPlaylistId();
			// Restarts the current playlist at the target time rather than seeking; any failure
			// returns false.
			discNavigator.startVideoAt(pl, 0, targetTime);
			lastPlayMark = GetChapterNumberByTime(pl, targetTime) - 1;
			lastMediaTime = targetTime;
			updateLastPlayMark(pl);
		} catch (Throwable e) {
			seeked = false;
		}

		return seeked;
	}

	public void setForceStartVideo() {
		forceStartVideo = true;
	}

	public void startMenuPlaylistIfNeeded(boolean force) {
		// Without force, the menu playlist starts only when PSR 5 reads 0xFFFF. A failed read
		// gives 0 and starts nothing.
		if (force || getPSR(5) == 0xFFFF) {
			startVideoAt(MENU_PLAYLIST, 0);
		}
	}

	public void startMenuPlaylistIfNeeded() {
		startMenuPlaylistIfNeeded(false);
	}

	// resumeVideoAt() - Start video from stored resume time.

	public boolean resumeVideoAt(int playlistId) {
		// Starts from the stored time less one second. A failure returns false with lastPlayList
		// unchanged, although resumeTime and forceStartVideo are already updated.
		resumeTime = getResumeTimeReg(playlistId);

		forceStartVideo = false;

		try {
			discNavigator.startVideoAt(playlistId, 0, resumeTime);
			lastPlayList = playlistId;
			lastMediaTime = resumeTime;
			lastPlayMark = GetChapterNumberByTime(playlistId, resumeTime) - 1;
			updateLastPlayMark(playlistId);
		} catch (Throwable e) {
			return false;
		}

		return true;
	}

	public long getResumeTimeReg(int playlistId) {
		long t = readDataLong(S_RESUME + playlistId);
		// Stored times at or below RESUME_DELAY give 0, which canResume reads as nothing to
		// resume: 61,000,000,000 ns gives 60,000,000,000, and 800,000,000 gives 0.
		return t > RESUME_DELAY ? t - RESUME_DELAY : 0;
	}

	/**
	 * Clears both time and chapter, so a later resumeVideoAt starts at 0.
	 */
	public void resetResumeTime(int playlistId) {
		saveResumeTime(playlistId, 0);
		saveChapter(playlistId, 0);
	}

	// resumeMedia() - Resume a movie.

	public void resumeMedia() {
		// Seeks within the current playlist to the time prepared by resumeVideoAt or
		// setResumePlaylist; with no positive time nothing happens.
		if (resumeTime > 0) {
			try {
				discNavigator.gotoMediaTimeInCurrentPlaylist(resumeTime);
				lastPlayMark = GetChapterNumberByTime(getPlaylistID(), resumeTime) - 1;
				lastMediaTime = resumeTime;
			} catch (Throwable e) {
			}
		}
	}

	public int getResumePlaylist() {
		return resumePlayList;
	}

	/**
	 * A negative id records no resume playlist and leaves resumeTime as it was.
	 */
	public void setResumePlaylist(int playlistId) {
		resumePlayList = playlistId;
		if (playlistId > -1) {
			resumeTime = getResumeTimeReg(playlistId);
		}
	}

	public boolean canResume(int playlistId) {
		return getResumeTimeReg(playlistId) > 0;
	}

	// getPlaybackRate() - Make cached object controller for API
	// getPlaybackRate().

	public float getPlaybackRate() {
		// 1.0 is reported when the navigator call fails.
		float rate = 1F;

		try {
			rate = discNavigator.getPlaybackRate();
		} catch (Throwable e) {
		}

		return rate;
	}

	// setPlaybackRate() - Make cached object controller for API
	// setPlaybackRate().

	public float setPlaybackRate(float rate) {
		float r = 1F;

		// Rate changes are serialized on discNavigator. The returned rate is the navigator's, or
		// 1.0 when the call throws.
		synchronized (discNavigator) {
			try {
				r = discNavigator.setPlaybackRate(rate);
			} catch (Throwable e) {
			}
		}

		return r;
	}

	// pauseMovie() - Set a playback rate to PAUSE.

	public void pauseMovie() {
		setPlaybackRate(0F);
	}

	// playMovie() - Set a playback rate to PLAY.

	public void playMovie() {
		setPlaybackRate(1F);
	}

	// playPause() - Play Movie / Pause Movie.

	public void playPause() {
		// Exactly normal speed pauses. Any other rate, whether paused, slow or fast, returns to
		// normal play.
		if (getPlaybackRate() == 1F) {
			pauseMovie();
		} else {
			playMovie();
		}
	}

	// stop() - Stop playback of a stream.

	public void stop() {
		// Unlike the other playback calls this has no try block, so exceptions from the player
		// reach the caller.
		discNavigator.player.stop();
	}

	// getRateIndex() - Get index from current playback rate.
	//
	// rate - Playback rate.

	private int getRateIndex(float rate) {
		// Works in hundredths to avoid float equality, and finds the highest table index whose
		// rate |rate| reaches: 30 gives 5, and 25 gives 4.
		float powerRate = StrictMath.abs(rate);
		for (int i = MAX_RATE; i > 0; i--) {
			if (StrictMath.round(100F * powerRate) >= StrictMath.round(100F * rewindRates[i])) {
				return i;
			}
		}

		// Below 2x, a rate above 1.00 gives 1, one under 0.05 gives -1, and anything else gives 0.
		// So 1.5 gives 1, 1.0 gives 0 and 0 gives -1.
		return StrictMath.round(100F * powerRate) > 100 ? 1 : StrictMath.round(100F * powerRate) < 5 ? -1 : 0;
	}

	// fastForward() - Start playback forward.

	public void fastForward() {
		try {
			float rate = discNavigator.getPlaybackRate();
			int powerId = getRateIndex(rate);
			// Paused, slow or normal speed in either direction (index 0 or -1) jumps straight to
			// 2x forward.
			if (powerId <= 0) {
				setPlaybackRate(rewindRates[1]);
				return;
			}

			// Forward speeds step up, and reverse speeds step down toward normal: 5x gives 10x,
			// -5x gives -2x, and -2x reaches index 0.
			powerId = rate > 0 ? powerId + 1 : powerId - 1;

			if (powerId < 0) {
				powerId = 0;
			}

			if (powerId > MAX_RATE) {
				powerId = MAX_RATE;
			}

			// Index 0 always plays forward at 1.0, so stepping out of the slowest rewind resumes
			// normal play.
			if (rate > 0F || powerId == 0) {
				setPlaybackRate(rewindRates[powerId]);
			} else {
				setPlaybackRate(-rewindRates[powerId]);
			}
		} catch (Throwable e) {
		}
	}

	// rewind() - Start playback backward.

	public void rewind() {
		try {
			float rate = discNavigator.getPlaybackRate();
			int powerId = getRateIndex(rate);
			// Paused, slow or normal speed jumps straight to 2x reverse.
			if (powerId <= 0) {
				setPlaybackRate(-rewindRates[1]);
				return;
			}

			// Mirror of fastForward: 10x forward drops to 5x, 2x forward reaches normal play, and
			// -10x grows to -20x.
			powerId = rate > 0 ? powerId - 1 : powerId + 1;

			if (powerId < 0) {
				powerId = 0;
			}

			if (powerId > MAX_RATE) {
				powerId = MAX_RATE;
			}

			if (rate > 0F || powerId == 0) {
				setPlaybackRate(rewindRates[powerId]);
			} else {
				setPlaybackRate(-rewindRates[powerId]);
			}
		} catch (Throwable e) {
		}
	}

	public boolean isFastForward() {
		// Small margins around 1.0 and 0 absorb float error in the reported rates.
		return (getPlaybackRate() > 1.001);
	}

	public boolean isRewind() {
		return (getPlaybackRate() < -0.001);
	}

	public boolean isPaused() {
		// Compares in hundredths, so rates within 0.005 of 0 or of 1.0 count as paused or playing.
		return StrictMath.round(100F * getPlaybackRate()) == 0;
	}

	public boolean isPlaying() {
		return StrictMath.round(100F * getPlaybackRate()) == 100;
	}

	public boolean isPlayed() {
		return isPlaying();
	}

	public boolean canDiscResume() {
		return resumeAvailable;
	}

	/**
	 * The steps run in order: load storage, restore the SFX mode and streams, check the saved
	 * segment, apply handler states and the assembly choice, enable saving, resume playback, and
	 * show the saved segment last. Each check and the resume step return false on failure.
	 */
	public boolean resumeDisc() {
		// Reloads storage when the constructor dropped it; an unreadable file ends the resume.
		if (!propsReaded) {
			loadDataFromStorage();
		}

		if (!propsReaded) {
			return false;
		}

		initSFX();
		restoreStreams();

		int restoredPlaylist = propManager.getDataInt(S_PLAYLIST, -1);
		strLastSegment = readData(S_SEGMENT);
		strLastAssembly = readData(S_ASSEMBLY);
		strLastFeature = readData(S_FEATURE);
		// A resume needs both a stored playlist and a segment name, matching how resumeAvailable
		// was computed.
		if (restoredPlaylist < 0 || strLastSegment.length() == 0) {
			return false;
		}

		Segment cs = null;

		try {
			cs = show.getSegment(strLastSegment);
			if (cs == null) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		// Reapplies the handler states written by saveStorage; entries with an empty name or state
		// are skipped.
		int handlerCount = readDataInt(S_HANDLERS);
		String handlerName;
		String handlerState;

		for (int i = 0; i < handlerCount; i++) {
			handlerName = readData(S_HANDLER + i);
			handlerState = readData(S_HANDSTATE + i);

			if (handlerName.length() > 0 && handlerState.length() > 0) {
				activateButton(handlerName, handlerState);
			}
		}

		// The saved feature is made current in the saved assembly only when both names are stored
		// and found. A cast or lookup failure aborts the resume.
		try {
			if (strLastAssembly.length() > 0) {
				if (strLastFeature.length() > 0) {
					Assembly assm = (Assembly) show.getFeature(strLastAssembly);
					if (assm != null) {
						Feature feature = show.getFeature(strLastFeature);
						if (feature != null) {
							assm.setCurrentFeature(feature);
						}
					}
				}
			}
		} catch (Throwable e) {
			return false;
		}

		// Enabled before playback, so later saveStorage calls record the resumed state.
		allowSaveState(true);

		if (!resumeVideoAt(restoredPlaylist)) {
			return false;
		}

		return activateSegment(strLastSegment);
	}

	/**
	 * The read helpers never throw: any failure returns the empty string, 0, false or the supplied
	 * default.
	 */
	public String readData(String key) {
		try {
			return propManager.getData(key);
		} catch (Throwable e) {
			return "";
		}
	}

	public int readDataInt(String key) {
		try {
			return propManager.getDataInt(key, 0);
		} catch (Throwable e) {
			return 0;
		}
	}

	public long readDataLong(String key) {
		try {
			return propManager.getDataLong(key, 0L);
		} catch (Throwable e) {
			return 0;
		}
	}

	public float readDataFloat(String key) {
		try {
			return propManager.getDataFloat(key, 0F);
		} catch (Throwable e) {
			return 0F;
		}
	}

	public boolean readDataBoolean(String key) {
		try {
			return propManager.getDataBoolean(key, false);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * An empty stored string also yields the custom value.
	 */
	public String readData(String key, String custom) {
		try {
			String t = propManager.getData(key);
			return t.length() != 0 ? t : custom;
		} catch (Throwable e) {
			return custom;
		}
	}

	public int readDataInt(String key, int custom) {
		try {
			return propManager.getDataInt(key, custom);
		} catch (Throwable e) {
			return custom;
		}
	}

	public long readDataLong(String key, long custom) {
		try {
			return propManager.getDataLong(key, custom);
		} catch (Throwable e) {
			return custom;
		}
	}

	public float readDataFloat(String key, float custom) {
		try {
			return propManager.getDataFloat(key, custom);
		} catch (Throwable e) {
			return custom;
		}
	}

	public boolean readDataBoolean(String key, boolean custom) {
		try {
			return propManager.getDataBoolean(key, custom);
		} catch (Throwable e) {
			return custom;
		}
	}

	/**
	 * Errors are swallowed here, as in the read helpers, so a failed write goes unnoticed.
	 */
	public void storeData(String key, String value) {
		try {
			propManager.setData(key, value);
		} catch (Throwable e) {
		}
	}

	public void storeData(String key, int value) {
		try {
			propManager.setData(key, value);
		} catch (Throwable e) {
		}
	}

	public void storeData(String key, long value) {
		try {
			propManager.setData(key, value);
		} catch (Throwable e) {
		}
	}

	public void storeData(String key, float value) {
		try {
			propManager.setData(key, value);
		} catch (Throwable e) {
		}
	}

	public void storeData(String key, boolean value) {
		try {
			propManager.setData(key, value);
		} catch (Throwable e) {
		}
	}

	/**
	 * Records the name and state name of every VisualRCHandler in the segment that has a valid
	 * state. Other handlers, and entries with a null name or state, are skipped without leaving
	 * index gaps.
	 */
	public void storeRCHandlers(Segment s) {
		try {
			RCHandler[] rcha = s.getRCHandlers();

			// The previous snapshot is dropped even when the segment has no handlers.
			propHandlers.clear();

			int handlerId = 0;
			for (int i = 0; i < rcha.length; i++) {
				if (rcha[i] instanceof VisualRCHandler) {
					VisualRCHandler v = (VisualRCHandler) rcha[i];
					int state = v.getState();
					if (state < 0) {
						continue;
					}

					String handlerName = v.getName();
					if (handlerName == null) {
						continue;
					}

					String handlerState = v.getStateName(state);
					if (handlerState == null) {
						continue;
					}

					propHandlers.setProperty(S_HANDLER + handlerId, handlerName);
					propHandlers.setProperty(S_HANDSTATE + handlerId, handlerState);
					handlerId++;
				}
			}
		} catch (Throwable e) {
		}
	}

	public void allowSaveState(boolean mode) {
		FAllowSaveState = mode;
	}

	public void saveStorage() {
		// GPRs 1 to 5 are stored on every save, matching the five that loadStorage restores.
		storeData("GPR_1", getGPR(1));
		storeData("GPR_2", getGPR(2));
		storeData("GPR_3", getGPR(3));
		storeData("GPR_4", getGPR(4));
		storeData("GPR_5", getGPR(5));

		// Without permission, only the register values and whatever the store already holds are
		// written.
		if (!FAllowSaveState) {
			try {
				propManager.writeFile();
			} catch (Throwable e) {
			}
			return;
		}

		try {
			// Reads playlist, chapter and streams from the PSRs.
			saveMediaState(true);
		} catch (Throwable e) {
		}

		storeData(S_SEGMENT, strLastSegment);
		storeData(S_ASSEMBLY, strLastAssembly);
		storeData(S_FEATURE, strLastFeature);

		// Each handler has two properties, so a snapshot of 3 handlers holds 6 entries and stores
		// a count of 3.
		int aSize = propHandlers.size() / 2;
		storeData(S_HANDLERS, aSize);

		for (int i = 0; i < aSize; i++) {
			storeData(S_HANDLER + i, propHandlers.getProperty(S_HANDLER + i));
			storeData(S_HANDSTATE + i, propHandlers.getProperty(S_HANDSTATE + i));
		}

		try {
			propManager.writeFile();
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns only whether the read succeeded. The five GPRs are set from the store either way,
	 * with missing keys giving 0, unless an exception stops the block.
	 */
	private boolean loadStorage() {
		boolean done = false;
		try {
			done = propManager.readFile();
			setGPR(1, readDataInt("GPR_1"));
			setGPR(2, readDataInt("GPR_2"));
			setGPR(3, readDataInt("GPR_3"));
			setGPR(4, readDataInt("GPR_4"));
			setGPR(5, readDataInt("GPR_5"));
		} catch (Throwable e) {
		}
		return done;
	}

	/**
	 * Overwrites propsReaded with the load result, so a failed reload also marks the store as
	 * unread.
	 */
	public boolean loadDataFromStorage() {
		propsReaded = loadStorage();
		return propsReaded;
	}

	/**
	 * Like loadDataFromStorage, but also stages the stored streams for each known playlist.
	 */
	public boolean restoreDataFromStorage() {
		propsReaded = loadStorage();

		if (propsReaded) {
			restoreStreams();
		}
		return propsReaded;
	}

	public boolean hasDataInStorage() {
		return fileExists(propertyPath);
	}

	/**
	 * Paths are resolved under the dvb.persistent.root system property; any failure reads as not
	 * existing.
	 */
	public boolean fileExists(String filePath) {
		boolean exists = false;

		try {
			File file = new File(System.getProperty("dvb.persistent.root") + filePath);
			exists = file.exists();
		} catch (Throwable e) {
		}

		return exists;
	}

	// Start of Bookmarks methods

	private void checkBookmarksExists(int playlistId) {
		// Creates an empty helper lazily without reading a file. Ids outside 0..11 throw, and
		// every caller catches that.
		if (bookmarks[playlistId] == null) {
			bookmarks[playlistId] = new BookMarkHelper(propertyPath + BM_POSTFIX + playlistId);
		}
	}

	private void checkBookmarksExists() {
		try {
			checkBookmarksExists(getPlaylistID());
		} catch (Throwable e) {
		}
	}

	public int currentBookmarkNumber(int playlistId) {
		int c = 0;

		try {
			checkBookmarksExists(playlistId);
			// The helper index is zero-based, so this returns 1 for the first bookmark, and an
			// index of -1 gives 0.
			c = bookmarks[playlistId].currentIdx() + 1;
		} catch (Throwable e) {
		}

		return c;
	}

	public int currentBookmarkNumber() {
		return currentBookmarkNumber(getPlaylistID());
	}

	public int setCurrentBookmark(int playlistId, int currentBookmark) {
		// Takes a one-based number, floors it to index 0, and returns the index the helper settles
		// on, plus one.
		currentBookmark--;
		if (currentBookmark < 0) {
			currentBookmark = 0;
		}

		try {
			checkBookmarksExists(playlistId);
			currentBookmark = bookmarks[playlistId].setCurrentIdx(currentBookmark);
		} catch (Throwable e) {
		}

		return (currentBookmark + 1);
	}

	public int setCurrentBookmark(int currentBookmark) {
		return setCurrentBookmark(getPlaylistID(), currentBookmark);
	}

	public boolean isFirstBookmark(int playlistId) {
		boolean isFirst = true;

		try {
			checkBookmarksExists(playlistId);
			// Defaults to true when the helper cannot be reached, as isLastBookmark does.
			isFirst = bookmarks[playlistId].currentIdx() <= 0;
		} catch (Throwable e) {
		}

		return isFirst;
	}

	public boolean isFirstBookmark() {
		return isFirstBookmark(getPlaylistID());
	}

	public boolean isLastBookmark(int playlistId) {
		boolean isLast = true;

		try {
			checkBookmarksExists(playlistId);
			int currentIdx = bookmarks[playlistId].currentIdx();
			// A negative index, meaning no current bookmark, also counts as last.
			isLast = currentIdx < 0 || currentIdx == bookmarks[playlistId].count() - 1;
		} catch (Throwable e) {
		}

		return isLast;
	}

	public boolean isLastBookmark() {
		return isLastBookmark(getPlaylistID());
	}

	public long currentBookmarkTime(int playlistId) {
		// -1 means no bookmark time could be read; jumpBookmark relies on that.
		long time = -1;

		try {
			checkBookmarksExists(playlistId);
			time = bookmarks[playlistId].currentTime();
		} catch (Throwable e) {
		}

		return time;
	}

	public long currentBookmarkTime() {
		return currentBookmarkTime(getPlaylistID());
	}

	public String currentBookmarkText(int playlistId) {
		String text = "";

		try {
			checkBookmarksExists(playlistId);
			// Formatted as hh:mm:ss by time2str; negative times show as 00:00:00.
			text = time2str(bookmarks[playlistId].currentTime());
		} catch (Throwable e) {
		}

		return text;
	}

	public String currentBookmarkText() {
		return currentBookmarkText(getPlaylistID());
	}

	public void nextBookmark(int playlistId) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].nextCurrent();
		} catch (Throwable e) {
		}
	}

	public void nextBookmark() {
		nextBookmark(getPlaylistID());
	}

	public void prevBookmark(int playlistId) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].prevCurrent();
		} catch (Throwable e) {
		}
	}

	public void prevBookmark() {
		prevBookmark(getPlaylistID());
	}

	public void firstBookmark(int playlistId) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].firstCurrent();
		} catch (Throwable e) {
		}
	}

	public void firstBookmark() {
		firstBookmark(getPlaylistID());
	}

	public void lastBookmark(int playlistId) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].lastCurrent();
		} catch (Throwable e) {
		}
	}

	public void lastBookmark() {
		lastBookmark(getPlaylistID());
	}

	// Get the time of bookmark # n.
	//
	// playlistId - Playlist ID.

	public long getBookmarkTime(int playlistId, int nIndex) {
		// nIndex is one-based for callers and zero-based for the helper.
		nIndex--;

		long time = -1;

		try {
			checkBookmarksExists(playlistId);
			time = bookmarks[playlistId].getTime(nIndex);
		} catch (Throwable e) {
		}

		return time;
	}

	// Get the time of bookmark # n.

	public long getBookmarkTime(int nIndex) {
		return getBookmarkTime(getPlaylistID(), nIndex);
	}

	public String getBookmarkText(int playlistId, int nIndex) {
		nIndex--;

		String t = "";

		try {
			checkBookmarksExists(playlistId);
			t = time2str(bookmarks[playlistId].getTime(nIndex));
		} catch (Throwable e) {
		}

		return t;
	}

	public String getBookmarkText(int nIndex) {
		return getBookmarkText(getPlaylistID(), nIndex);
	}

	public int getBookmarksCount(int playlistId) {
		int count = 0;

		try {
			checkBookmarksExists(playlistId);
			count = bookmarks[playlistId].count();
		} catch (Throwable e) {
		}

		return count;
	}

	public int getBookmarksCount() {
		return getBookmarksCount(getPlaylistID());
	}

	public void addBookmark(int playlistId, long time) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].add(time);
			// Each change is written to the playlist's bookmark file at once.
			bookmarks[playlistId].writeFile();
		} catch (Throwable e) {
		}
	}

	public void addBookmark(long time) {
		addBookmark(getPlaylistID(), time);
	}

	public void addBookmark() {
		try {
			addBookmark(getPlaylistID(), getMediaTime());
		} catch (Throwable e) {
		}
	}

	public void deleteBookmark(int playlistId, long time) {
		try {
			checkBookmarksExists(playlistId);
			bookmarks[playlistId].delete(time);
			bookmarks[playlistId].writeFile();
		} catch (Throwable e) {
		}
	}

	public void deleteBookmark(int playlistId) {
		try {
			// Deletes the bookmark at the current position, identified by its time.
			deleteBookmark(playlistId, currentBookmarkTime(playlistId));
		} catch (Throwable e) {
		}
	}

	public void deleteBookmark() {
		try {
			deleteBookmark(getPlaylistID());
		} catch (Throwable e) {
		}
	}

	public void removeAllBookmarks(int playlistId) {
		try {
			// Unlike most bookmark methods, this does not create a helper, so a playlist without
			// one is left untouched; saveBookmarks behaves the same way.
			bookmarks[playlistId].removeAll();
			bookmarks[playlistId].writeFile();
		} catch (Throwable e) {
		}
	}

	public void removeAllBookmarks() {
		removeAllBookmarks(getPlaylistID());
	}

	public void jumpBookmark(int playlistId) {
		try {
			long time = currentBookmarkTime(playlistId);
			// Only a readable bookmark time (not -1) starts playback, through playVideoFrom's
			// seek-or-start logic.
			if (time > -1) {
				playVideoFrom(playlistId, time);
			}
		} catch (Throwable e) {
		}
	}

	public void jumpBookmark() {
		jumpBookmark(getPlaylistID());
	}

	// Save playlist bookmarks
	//
	// playlistId - Playlist ID.

	public void saveBookmarks(int playlistId) {
		try {
			bookmarks[playlistId].writeFile();
		} catch (Throwable e) {
		}
	}

	// Save current playlist bookmarks.

	public void saveBookmarks() {
		saveBookmarks(getPlaylistID());
	}

	/**
	 * Returns null when the helper cannot be reached.
	 */
	public Iterator bookmarkIterator(int playlistId) {
		Iterator i = null;

		try {
			checkBookmarksExists(playlistId);
			i = bookmarks[playlistId].iterator();
		} catch (Throwable e) {
		}

		return i;
	}

	// End of Bookmarks methods

	public void setGPR(int gprId, int value) {
		// Register writes and reads never throw here; a failed read returns 0.
		try {
			registers.setGPR(gprId, value);
		} catch (Throwable e) {
		}
	}

	public int getGPR(int gprId) {
		int value = 0;

		try {
			value = registers.getGPR(gprId);
		} catch (Throwable e) {
		}

		return value;
	}

	public void clearGPR() {
		try {
			// Zeroes GPRs 1 through GPR_SFX - 1 (4000). GPR 0 and GPR_SFX onward keep their
			// values, and the first failure ends the loop.
			for (int i = 1; i < GPR_SFX; i++) {
				registers.setGPR(i, 0);
			}
		} catch (Throwable e) {
		}
	}

	// getPSR() - Read value of PSR (Player Status Register) or
	// return using custom return value assigned in customValue.

	public int getPSR(int psrId, int customValue) {
		// A register that cannot be read yields customValue; getPSR(id) passes 0.
		int value = customValue;

		try {
			value = registers.getPSR(psrId);
		} catch (Throwable e) {
		}

		return value;
	}

	public int getPSR(int psrId) {
		return getPSR(psrId, 0);
	}

	public void logPSR() {
		showLog("==> logPSR");

		try {
			// Covers PSRs 1 to 31. An IllegalArgumentException for one register is logged in
			// place, and the loop goes on.
			for (int i = 1; i < 32; i++) {
				try {
					showLog("--- PSR [" + i + "] = " + registers.getPSR(i));
				} catch (IllegalArgumentException pe) {
					showLog("--- PSR [" + i + "] = " + pe);
				}
			}
		} catch (NoClassDefFoundError e) { // If something goes wrong
			showLog("EXCEPTION: logPSR: " + e);
			showException(e);
		}

		showLog("<== logPSR done");
	}

	public boolean isTopMenuPressed() {
		return topMenuPressed;
	}

	public void initGetTopMenu() {
		// Reads the marker once; isTopMenuPressed reports this cached result.
		topMenuPressed = getGPR(GPR_TOP_MENU) == MARKER_TOP_MENU;
	}

	public void playSFX(String sfxId) {
		if (isSFX_ON) {
			try {
				discNavigator.playSound(sfxId);
			} catch (Throwable e) {
			}
		}
	}

	public void setSoundState(boolean state) {
		isSFX_ON = state;
		// Both the register and the store are updated, so the mode survives a reload through
		// initSFX.
		if (state) {
			setGPR(GPR_SFX, MARKER_ON);
			storeData(S_MODESFX, MARKER_ON);
		} else {
			setGPR(GPR_SFX, MARKER_OFF);
			storeData(S_MODESFX, MARKER_OFF);
		}
	}

	public void initSFX() {
		// A missing key reads as -1 and leaves the current flag alone; any stored value other than
		// MARKER_OFF turns sound on.
		int mode = propManager.getDataInt(S_MODESFX, -1);
		if (mode >= 0) {
			isSFX_ON = mode != MARKER_OFF;
		}
	}

	public boolean isSFXon() {
		return isSFX_ON;
	}

	public boolean isSFXoff() {
		return !isSFX_ON;
	}

	// getPlaylistID() - Get a current playlist ID.

	public int getPlaylistID() {
		int pl = -1;

		try {
			pl = discNavigator.getPlaylistId();
		} catch (Throwable e) {
		}

		// Failures and ids above 1000 both come back as -1.
		return pl > MAX_BDID ? -1 : pl;
	}

	public int getPlaylistIDSafe() {
		int pl = -1;

		try {
			// Reads the id only after a rate query succeeds and returns more than -1000; otherwise
			// the result is -1.
			if (discNavigator.getPlaybackRate() > -1000) {
				pl = discNavigator.getPlaylistId();
			}
		} catch (Throwable e) {
		}

		return pl > MAX_BDID ? -1 : pl;
	}

	// getMediaTime() - Get a movie playing position in ns.

	public long getMediaTime() {
		long time = 0;
		try {
			time = discNavigator.getMediaTime();
		} catch (Throwable e) {
		}

		// Negative or unreadable positions read as 0.
		return time < 0 ? 0 : time;
	}

	// getMediaTimeInSeconds() - Get a movie playing position in s.

	public long getMediaTimeInSeconds() {
		return getMediaTime() / 1000000000L;
	}

	// getDuration() - Get duration in ns.

	public long getDuration() {
		// Defaults to one second when the navigator fails and never goes below 1 ns.
		// durationInSeconds is refreshed on each call, so 1,500,000,000 ns gives 1.
		duration = 1000000000L;
		try {
			duration = discNavigator.getDuration().getNanoseconds();
		} catch (Throwable e) {
		}

		if (duration < 1) {
			duration = 1;
		}

		durationInSeconds = duration / 1000000000L;

		return duration;
	}

	// getDurationInSeconds() - Get duration in s.

	public long getDurationInSeconds() {
		return getDuration() / 1000000000L;
	}

	public boolean isPlaylist(int playlistId) {
		return playlistId == getPlaylistID();
	}

	public int getAudioID(int playlistId) {
		return getAudioID(playlistId, false);
	}

	public int getAudioID(int playlistId, boolean atRealTime) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		int audioId = 1;

		try {
			audioId = discNavigator.getAudioStreamId(playlistId);

			// In real-time mode, for the playing playlist, a positive PSR audio id that differs
			// from the navigator's is adopted and persisted without being applied.
			if (atRealTime && playlistId == getPlaylistID()) {
				int r = getCurrentAudioID();
				if (r != audioId && r > 0) {
					audioId = r;
					selectAudioStream(playlistId, audioId, false);
				}
			}
		} catch (Throwable e) {
		}

		// Anything outside 0..255 is reported as stream 1.
		return audioId < 0 || audioId > MASK_AUDIO ? 1 : audioId;
	}

	public int getCurrentAudioID() {
		int audioId = 1;
		try {
			audioId = discNavigator.getCurrentAudioStreamIdFromPSR();
		} catch (Throwable e) {
		}

		return audioId < 0 || audioId > MASK_AUDIO ? 1 : audioId;
	}

	public int getSubID(int playlistId) {
		return getSubID(playlistId, false);
	}

	public int getSubID(int playlistId, boolean atRealTime) {
		int subId = 0;

		// Returns 0 when subtitles are off for the playlist, otherwise the stream number.
		if (getSubState(playlistId, atRealTime)) {
			subId = getSubNumber(playlistId, atRealTime);
		}

		return subId;
	}

	public int getSubNumber(int playlistId) {
		return getSubNumber(playlistId, false);
	}

	public int getSubNumber(int playlistId, boolean atRealTime) {
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		int subtitleId = 0;

		try {
			subtitleId = discNavigator.getSubtitleStreamId(playlistId);

			// In real-time mode, when the PSR subtitle id differs, it replaces the recorded one
			// together with the live on state. Both are persisted via selectSubtitleStream without
			// being applied.
			if (atRealTime && playlistId == getPlaylistID()) {
				int r = getCurrentSubNumber();
				if (r != subtitleId) {
					subtitleId = r;
					selectSubtitleStream(playlistId, subtitleId, getCurrentSubState(), false);
				}
			}
		} catch (Throwable e) {
		}

		return subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8 ? 0 : subtitleId;
	}

	public boolean getSubState(int playlistId) {
		return getSubState(playlistId, false);
	}

	public boolean getSubState(int playlistId, boolean atRealTime) {
		// Callers must pass a non-negative id, because only the upper bound is clamped before the
		// cache is indexed.
		if (playlistId > MAX_BDID) {
			playlistId = MAX_BDID;
		}

		// Real-time mode refreshes the cache from the PSR only for the playing playlist.
		if (atRealTime && playlistId == getPlaylistID()) {
			subtitlesOn[playlistId] = getCurrentSubState();
		}

		return subtitlesOn[playlistId];
	}

	public int getCurrentSubID() {
		int subId = 0;

		if (getCurrentSubState()) {
			subId = getCurrentSubNumber();
		}

		return subId;
	}

	public int getCurrentSubNumber() {
		int subtitleId = 0;
		try {
			subtitleId = discNavigator.getCurrentSubtitleStreamIdFromPSR();

			if (subtitleId < 0 || subtitleId > MASK_SUBTITLE >> 8) {
				subtitleId = 0;
			}
		} catch (Throwable e) {
		}

		return subtitleId;
	}

	public boolean getCurrentSubState() {
		boolean subState = false;

		try {
			subState = discNavigator.isSubtitlesOnFromPSR();
		} catch (Throwable e) {
		}

		return subState;
	}

	public int getChapterCurPL(int playlistId) {
		int ci;
		try {
			// Returns the chapter for the playing playlist (the stored one during menu playback),
			// -2 for another playlist, and -3 if the navigator fails.
			if (discNavigator.getPlaylistId() == playlistId) {
				ci = isMenu() ? getChapter(playlistId, true) : discNavigatorGetChapterNumber();
			} else {
				ci = -2;
			}
		} catch (Throwable e) {
			ci = -3;
		}

		return ci;
	}

	// getChapter() - Get a chapter number.
	//
	// playlistId    - Playlist ID.
	// useStorageValue - Use a stored chapter number instead of current.

	public int getChapter(int playlistId, boolean useStorageValue) {
		int chapterId = 0;

		try {
			int pl = discNavigator.getPlaylistId();
			// Uses the live chapter only when the playlist is playing and storage was not
			// requested.
			if (!useStorageValue && pl == playlistId) {
				chapterId = discNavigatorGetChapterNumber();
			}

			// Uses the stored chapter when it was requested, when another playlist is playing, or
			// when the live reading exceeds 9999.
			if (chapterId > 9999 || (useStorageValue || pl != playlistId)) {
				chapterId = readDataInt(S_CHAPTER + playlistId);
			}
		} catch (Throwable e) {
		}

		// Results outside 0..8191 become 0.
		return chapterId < 0 || chapterId > MAX_CHAPTERS ? 0 : chapterId;
	}

	public int getChapter(int playlistId) {
		return getChapter(playlistId, false);
	}

	// getCurrentChapter() - Get a current chapter number.

	public int getCurrentChapter() {
		int chapterId = 0;

		// During menu playback, the stored chapter of the menu playlist is returned instead of a
		// live reading.
		if (isMenu()) {
			return getChapter(getPlaylistID(), true);
		}

		try {
			chapterId = discNavigatorGetChapterNumber();
		} catch (Throwable e) {
		}

		return chapterId < 0 || chapterId > MAX_CHAPTERS ? 0 : chapterId;
	}

	// selectTitle() - Select new root.
	//
	// titleId - Root ID.

	public void selectTitle(int titleId) {
		menuCalled = true;
		try {
			discNavigator.selectTitle("bd://" + int2hex(titleId, 4));
		} catch (Throwable e) {
		}
	}

	// awaitSelectTitle() - Select a title and wait until PSR 4 reports it,
	// retrying the selection while waiting.

	public void awaitSelectTitle(int titleId) {
		menuCalled = true;
		// The marker register holds 0xFFFF while switching and the resulting title id afterwards.
		// The S:Dummy segment is activated first.
		setGPR(GPR_TOP_MENU, 0xFFFF);
		hideSegment();

		int n = 0;

		// Nothing is selected when PSR 4 already shows the title; a failed read gives -1.
		if (getPSR(4, -1) == titleId) {
			setGPR(GPR_TOP_MENU, titleId);
			return;
		}

		try {
			// Selection goes through the title context of the xlet's service context rather than
			// through discNavigator.
			BDLocator loc = new BDLocator("bd://" + int2hex(titleId, 4));

			SIManager sim = SIManager.createInstance();
			TitleContext titleContext = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(director.xlet.context);

			Service service = sim.getService(loc);
			titleContext.select(service);

			// Polls every 500 ms. At the 6th poll the selection is repeated, at the 12th the
			// service is looked up again and reselected, and at the 18th, about 9.5 seconds in,
			// whatever PSR 4 then holds is accepted.
			Thread.sleep(500);

			while (getPSR(4, -1) != titleId) {
				Thread.sleep(500);
				n++;

				if (n == 6) {
					titleContext.select(service);
				}

				if (n == 12) {
					service = sim.getService(loc);
					titleContext.select(service);
				}

				if (n == 18) {
					titleId = getPSR(4, -1);
					break;
				}
			}
		} catch (Throwable e) {
		}

		// Also reached after an exception, so the marker is rewritten with titleId in every case.
		setGPR(GPR_TOP_MENU, titleId);
	}

	// setVideoSize()

	private void setVideoSize(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
		try {
			Rectangle source = new Rectangle(x1, y1, width1, height1);
			Rectangle destination = new Rectangle(x2, y2, width2, height2);

			discNavigator.setVideoSize(source, destination);
		} catch (Throwable e) {
		}
	}

	// scaleVideoSize()

	public void scaleVideoSize(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
		// Only the first call while unscaled records the source size, so repeated scaling keeps
		// the original area for scaleBack.
		if (!scaleON) {
			scaleSourceWidth = width1;
			scaleSourceHeight = height1;
		}
		scaleON = true;
		setVideoSize(x1, y1, width1, height1, x2, y2, width2, height2);
	}

	// scaleBack()

	public void scaleBack() {
		scaleON = false;
		// Maps the recorded source area onto itself at the origin; after scaleFullToHalf this is
		// 0,0,1920,1080 onto 0,0,1920,1080.
		setVideoSize(0, 0, scaleSourceWidth, scaleSourceHeight, 0, 0, scaleSourceWidth, scaleSourceHeight);
	}

	// scaleFullToHalf()

	public void scaleFullToHalf(int x, int y) {
		// Ignored while already scaled, so scaleBack must run first; the same rule holds for the
		// three presets below.
		if (scaleON) {
			return;
		}

		// Shows the full HD frame at half size (960x540) with its top-left corner at x, y.
		scaleVideoSize(0, 0, 1920, 1080, x, y, 960, 540);
	}

	// scaleFullToQuarter()

	public void scaleFullToQuarter(int x, int y) {
		if (scaleON) {
			return;
		}

		scaleVideoSize(0, 0, 1920, 1080, x, y, 480, 270);
	}

	// scaleUHDToHalf()

	public void scaleUHDToHalf(int x, int y) {
		if (scaleON) {
			return;
		}

		scaleVideoSize(0, 0, 3840, 2160, x, y, 1920, 1080);
	}

	// scaleUHDToQuarter()

	public void scaleUHDToQuarter(int x, int y) {
		if (scaleON) {
			return;
		}

		scaleVideoSize(0, 0, 3840, 2160, x, y, 960, 540);
	}

	// setPIP() - Make cached object controller for API
	// showSecondaryVideo().

	public void setPIP(boolean state) {
		try {
			discNavigator.showSecondaryVideo(state);
		} catch (Throwable e) {
		}
		// Secondary audio is muted whenever the secondary video is hidden and unmuted when it is
		// shown.
		setPIPMute(!state);
	}

	// setPIPFullScreen() - Make cached object controller for API
	// enableFullScreenForSecondaryVideo().

	public void setPIPFullScreen(boolean state) {
		try {
			discNavigator.enableFullScreenForSecondaryVideo(state);
		} catch (Throwable e) {
		}
	}

	// setPIPMute() - Make cached object controller for API
	// setMute().

	public void setPIPMute(boolean state) {
		if (!secondaryGainControlAssigned()) {
			return;
		}

		try {
			secondaryGainControl.setMute(state);
		} catch (Throwable e) {
		}
	}

	// setPIPLevel() - Make cached object controller for API
	// setLevel().

	public void setPIPLevel(float level) {
		if (!secondaryGainControlAssigned()) {
			return;
		}

		try {
			secondaryGainControl.setLevel(level);
		} catch (Throwable e) {
		}
	}

	// setPIPDB() - Make cached object controller for API
	// setDB().

	public void setPIPDB(float db) {
		if (!secondaryGainControlAssigned()) {
			return;
		}

		try {
			secondaryGainControl.setDB(db);
		} catch (Throwable e) {
		}
	}

	// selectSecondaryVideo() - Make cached object controller for API
	// selectSecondaryVideoStream().

	public void selectSecondaryVideo(int videoId) {
		try {
			discNavigator.selectSecondaryVideoStream(videoId);
		} catch (Throwable e) {
		}
	}

	// selectSecondaryAudio() - Make cached object controller for API
	// selectSecondaryAudioStream().

	public void selectSecondaryAudio(int audioId) {
		try {
			discNavigator.selectSecondaryAudioStream(audioId);
		} catch (Throwable e) {
		}
	}

	// getSecondaryAudio()

	public int getSecondaryAudio() {
		// PSR 14 packs the secondary streams: bits 0-7 hold audio, bits 8-15 video and bits 24-27
		// scale. isPIPAudioOn reads bit 30 and isPIPon reads bit 31. So 0x80000102 gives audio 2,
		// video 1 and bit 31 set.
		return getPSR(14) & 0xFF;
	}

	// getSecondaryVideo()

	public int getSecondaryVideo() {
		return (getPSR(14) >>> 8) & 0xFF;
	}

	// getSecondaryScale()

	public int getSecondaryScale() {
		return (getPSR(14) >>> 24) & 0xF;
	}

	// isPIPAudioOn()

	public boolean isPIPAudioOn() {
		return ((getPSR(14) >>> 30) & 0x1) != 0;
	}

	// isPIPAudioOff()

	public boolean isPIPAudioOff() {
		return ((getPSR(14) >>> 30) & 0x1) == 0;
	}

	// isPIPon()

	public boolean isPIPon() {
		return ((getPSR(14) >>> 31) & 0x1) != 0;
	}

	// isPIPoff()

	public boolean isPIPoff() {
		return ((getPSR(14) >>> 31) & 0x1) == 0;
	}

	// isPIPFSon()

	public boolean isPIPFSon() {
		// Both full-screen checks return false when no PiPControl is available, so in that case
		// neither is the negation of the other.
		if (!pipControlAssigned()) {
			return false;
		}

		return pipControl.getFullScreen();
	}

	// isPIPFSoff()

	public boolean isPIPFSoff() {
		if (!pipControlAssigned()) {
			return false;
		}

		return !pipControl.getFullScreen();
	}

	// selectAngle() - Make cached object controller for API
	// selectAngle().

	public void selectAngle(int angleId) {
		if (!angleControlAssigned()) {
			return;
		}

		try {
			angleControl.selectAngle(angleId);
		} catch (Throwable e) {
		}
	}

	// getCurrentAngle() - Make cached object controller for API
	// getCurrentAngle().

	public int getCurrentAngle() {

		if (!angleControlAssigned()) {
			return 0;
		}

		try {
			return angleControl.getCurrentAngle();
		} catch (Throwable e) {
		}

		return 0;
	}

	// setBackgroundImage()

	public void setBackgroundImage(String imageName) {
		try {
			background.setBackgroundImage(imageName);
		} catch (Throwable e) {
		}
	}

	// setBackgroundColor()

	public void setBackgroundColor(int color) {
		try {
			background.setBackgroundColor(color);
		} catch (Throwable e) {
		}
	}

	// clearBackground()

	public void clearBackground() {
		try {
			background.clearBackground();
		} catch (Throwable e) {
		}
	}

	// resetTicks()

	public void resetTicks() {
		try {
			tickSeconds = 0;
			director.resetTicks();
		} catch (Throwable e) {
		}
	}

	// incrementTicks()

	public void incrementTicks() {
		try {
			director.incrementTicks();
		} catch (Throwable e) {
		}
	}

	// incrementSecond()

	public void incrementSecond() {
		tickSeconds++;
	}

	// abs() - Absolute value.

	public float abs(float value) {
		return StrictMath.abs(value);
	}

	public double abs(double value) {
		return StrictMath.abs(value);
	}

	public int abs(int value) {
		return StrictMath.abs(value);
	}

	public long abs(long value) {
		return StrictMath.abs(value);
	}

	// round() - Round value.

	public int round(float value) {
		return StrictMath.round(value);
	}

	public long round(double value) {
		return StrictMath.round(value);
	}

	// random() - Get a random integer value between 0 and supreme.

	public int random(int supreme) {
		// Rounding the scaled random value gives 0..supreme inclusive, with both ends half as
		// likely as the values in between.
		return StrictMath.round((float) (StrictMath.random() * supreme));
	}

	// time2str() - Format a time in ns as hh:mm:ss.

	public String time2str(long ti) {
		// Negative times print as 00:00:00.
		if (ti < 0) {
			ti = 0;
		}

		long h, m, s, sec;

		// Rounds to the nearest second before splitting: 3,725,600,000,000 ns becomes 3726 s and
		// prints 01:02:06. Hours are not capped, so 100 hours print as 100:00:00.
		sec = round(ti / 1000000000D);

		h = sec / 3600L;
		sec = sec - h * 3600L;
		m = sec / 60L;
		sec = sec - m * 60L;
		s = sec;

		String v = "";
		if (h < 10) {
			v = v + "0";
		}
		v = v + h + ":";
		if (m < 10) {
			v = v + "0";
		}
		v = v + m + ":";
		if (s < 10) {
			v = v + "0";
		}
		v = v + s;

		return v;
	}

	// int2str() - Convert an integer to string adding 0 to the left.
	//
	// value  - Value to convert.
	// length - Minimum length of the result.

	public String int2str(int value, int length) {
		String sValue = "" + value;

		// Pads on the left with zeros, so (7, 3) gives 007; longer values are returned unchanged.
		while (sValue.length() < length) {
			sValue = "0" + sValue;
		}

		return sValue;
	}

	// int2hex() - Convert an integer to hex string adding 0 to the left.
	//
	// value  - Value to convert.
	// length - Minimum length of the result.

	public String int2hex(int value, int length) {
		// Gives lower-case hex, zero-padded: (26, 4) gives 001a.
		String hValue = Integer.toHexString(value);

		while (hValue.length() < length) {
			hValue = "0" + hValue;
		}

		return hValue;
	}

	// moveXY()
	//
	// featureName - Name of the object.
	// x           - Step X.
	// y           - Step Y.

	public void moveXY(String featureName, int x, int y) {
		try {
			// Features follow a naming scheme: name.trm is an InterpolatedModel whose fields 0 and
			// 1 hold the X and Y offset, and name.base carries the base position. A missing or
			// differently typed feature is ignored.
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");

			if (m != null) {
				if (x != 0) {
					// Relative move: the step is added to the current offset.
					m.setField(0, m.getField(0) + x);
				}

				if (y != 0) {
					m.setField(1, m.getField(1) + y);
				}
			}
		} catch (Throwable e) {
		}
	}

	// moveX()
	//
	// featureName - Name of the object.
	// x           - Step X.

	public void moveX(String featureName, int x) {
		moveXY(featureName, x, 0);
	}

	// moveY()
	//
	// featureName - Name of the object.
	// y           - Step Y.

	public void moveY(String featureName, int y) {
		moveXY(featureName, 0, y);
	}

	// moveToXY()
	//
	// featureName - Name of the object.
	// x           - Position X.
	// y           - Position Y.

	public void moveToXY(String featureName, int x, int y) {
		try {
			// Absolute move: the base position is subtracted because the model holds an offset.
			// For example, base X 100 and target 300 give a field value of 200.
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");
			Feature f = show.getFeature(featureName + ".base");
			if (m != null) {
				if (f != null) {
					int fx = f.getX();
					int fy = f.getY();

					// Base coordinates outside ±2,000,000,000 are not subtracted, so the target is
					// then used as the offset itself.
					if (fx > -2000000000 && fx < +2000000000) {
						x = x - fx;
					}

					if (fy > -2000000000 && fy < +2000000000) {
						y = y - fy;
					}

				}

				m.setField(0, x);
				m.setField(1, y);
			}
		} catch (Throwable e) {
		}
	}

	// moveToX()
	//
	// featureName - Name of the object.
	// x           - Position X.

	public void moveToX(String featureName, int x) {
		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");
			Feature f = show.getFeature(featureName + ".base");
			if (m != null) {
				if (f != null) {
					int fx = f.getX();
					if (fx > -2000000000 && fx < +2000000000) {
						x = x - fx;
					}
				}

				m.setField(0, x);
			}
		} catch (Throwable e) {
		}
	}

	// moveToY()
	//
	// featureName - Name of the object.
	// y           - Position Y.

	public void moveToY(String featureName, int y) {
		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");
			Feature f = show.getFeature(featureName + ".base");
			if (m != null) {
				if (f != null) {
					int fy = f.getY();

					if (fy > -2000000000 && fy < +2000000000) {
						y = y - fy;
					}
				}

				m.setField(1, y);
			}
		} catch (Throwable e) {
		}
	}

	// getX()
	//
	// featureName - Name of the object.
	// defaultX    - Default X.

	public int getX(String featureName, int defaultX) {
		int x = defaultX;

		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");

			if (m != null) {
				// Inverse of moveToXY: the offset plus the base position, or the offset alone when
				// no usable base exists. defaultX applies only when there is no model.
				x = m.getField(0);
				Feature f = show.getFeature(featureName + ".base");
				if (f != null) {
					int fx = f.getX();

					if (fx > -2000000000 && fx < +2000000000) {
						x = x + fx;
					}
				}
			}
		} catch (Throwable e) {
		}

		return x;
	}

	// getX()
	//
	// featureName - Name of the object.

	public int getX(String featureName) {
		return getX(featureName, 0);
	}

	// getY()
	//
	// featureName - Name of the object.
	// defaultY    - Default Y.

	public int getY(String featureName, int defaultY) {
		int y = defaultY;

		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".trm");

			if (m != null) {
				y = m.getField(1);
				Feature f = show.getFeature(featureName + ".base");
				if (f != null) {
					int fy = f.getY();

					if (fy > -2000000000 && fy < +2000000000) {
						y = y + fy;
					}
				}
			}
		} catch (Throwable e) {
		}

		return y;
	}

	// getY()
	//
	// featureName - Name of the object.

	public int getY(String featureName) {
		return getY(featureName, 0);
	}

	// getHeight()

	public int getHeight(String featureName) {
		int h = 0;

		try {
			// Looks for a FixedImage under the plain name, then under name.base when the first
			// lookup yields no positive height.
			FixedImage fi = (FixedImage) show.getFeature(featureName);
			if (fi != null) {
				h = fi.getMutablePlacement().height;
			}
		} catch (Throwable e) {
		}

		if (h < 1) {
			try {
				FixedImage fi = (FixedImage) show.getFeature(featureName + ".base");
				if (fi != null) {
					h = fi.getMutablePlacement().height;
				}
			} catch (Throwable e) {
			}
		}

		return h;
	}

	// getWidth()

	public int getWidth(String featureName) {
		int w = 0;

		try {
			FixedImage fi = (FixedImage) show.getFeature(featureName);
			if (fi != null) {
				w = fi.getMutablePlacement().width;
			}
		} catch (Throwable e) {
		}

		if (w < 1) {
			try {
				FixedImage fi = (FixedImage) show.getFeature(featureName + ".base");
				if (fi != null) {
					w = fi.getMutablePlacement().width;
				}
			} catch (Throwable e) {
			}
		}

		return w;
	}

	// scaleXY()
	//
	// featureName - Name of the object.
	// sW          - Step scale width.
	// sH          - Step scale height.

	public void scaleXY(String featureName, int sW, int sH) {
		try {
			// name.scm models scaling, with fields 2 and 3 holding the width and height scale; the
			// step methods add to them and the To methods overwrite them.
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".scm");

			if (m != null) {
				if (sW != 0) {
					m.setField(2, m.getField(2) + sW);
				}

				if (sH != 0) {
					m.setField(3, m.getField(3) + sH);
				}
			}
		} catch (Throwable e) {
		}
	}

	// scaleX()
	//
	// featureName - Name of the object.
	// sW          - Step scale width.

	public void scaleX(String featureName, int sW) {
		scaleXY(featureName, sW, 0);
	}

	// scaleY()
	//
	// featureName - Name of the object.
	// sH          - Step scale height.

	public void scaleY(String featureName, int sH) {
		scaleXY(featureName, 0, sH);
	}

	// scaleToXY()
	//
	// featureName - Name of the object.
	// sW          - Scale width.
	// sH          - Scale height.

	public void scaleToXY(String featureName, int sW, int sH) {
		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".scm");

			if (m != null) {
				m.setField(2, sW);
				m.setField(3, sH);
			}
		} catch (Throwable e) {
		}
	}

	// scaleToX()
	//
	// featureName - Name of the object.
	// sW          - Scale width.

	public void scaleToX(String featureName, int sW) {
		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".scm");

			if (m != null) {
				m.setField(2, sW);
			}
		} catch (Throwable e) {
		}
	}

	// scaleToY()
	//
	// featureName - Name of the object.
	// sH          - Scale height.

	public void scaleToY(String featureName, int sH) {
		try {
			InterpolatedModel m = (InterpolatedModel) show.getFeature(featureName + ".scm");

			if (m != null) {
				m.setField(3, sH);
			}
		} catch (Throwable e) {
		}
	}

	// setClipping()
	//
	// featureName - Feature name.
	// x           - Region X.
	// y           - Region Y.
	// width       - Region width.
	// height      - Region height.

	public void setClipping(String featureName, int x, int y, int width, int height) {
		try {
			// Needs a Clipped feature under the exact name; other types or missing features leave
			// everything unchanged.
			Clipped clipped = (Clipped) show.getFeature(featureName);

			if (clipped != null) {
				clipped.changeClipRegion(new Rectangle(x, y, width, height));
			}
		} catch (Throwable e) {
		}
	}

	// setClippingRect()

	public void setClippingRect(String featureName, int x1, int y1, int x2, int y2) {
		try {
			Clipped clipped = (Clipped) show.getFeature(featureName);

			if (clipped != null) {
				// Corners are inclusive, so (10, 10, 19, 29) gives a 10 by 20 region at 10, 10.
				clipped.changeClipRegion(new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1));
			}
		} catch (Throwable e) {
		}
	}

	// setAlpha()

	public void setAlpha(String featureName, double alpha) {
		try {
			Fade fade = (Fade) show.getFeature(featureName + ".over");

			if (fade != null) {
				// Alpha 0..255 is mapped to 0..1, so 128 gives about 0.502. Values outside 0..255
				// make AlphaComposite throw; that is caught, and the fade stays as it was.
				fade.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (alpha / 255.0)));
			}
		} catch (Throwable e) {
		}
	}

	// setText()

	public void setText(String featureName, String val) {
		setText(featureName, val, 0);
	}

	// setText()

	public void setText(String featureName, String val, int line) {
		try {
			Text text = null;

			// The lookup order is name.base, then name.unclipped, then the plain name; the first
			// Text found is used.
			try {
				text = (Text) show.getFeature(featureName + ".base");
			} catch (Throwable e) {
			}

			if (text == null) {
				try {
					text = (Text) show.getFeature(featureName + ".unclipped");
				} catch (Throwable e) {
				}
			}

			if (text == null) {
				try {
					text = (Text) show.getFeature(featureName);
				} catch (Throwable e) {
				}
			}

			if (text != null) {
				String[] buffer = text.getText();
				// Edits the array returned by getText and hands it back. A line index outside the
				// array throws, and nothing changes.
				buffer[line] = val;
				text.setText(buffer);
			}
		} catch (Throwable e) {
		}
	}

	// getText()

	public String getText(String featureName) {
		return getText(featureName, 0);
	}

	// getText()

	public String getText(String featureName, int line) {
		try {
			Text text = null;

			try {
				text = (Text) show.getFeature(featureName + ".base");
			} catch (Throwable e) {
			}

			if (text == null) {
				try {
					text = (Text) show.getFeature(featureName + ".unclipped");
				} catch (Throwable e) {
				}
			}

			if (text == null) {
				try {
					text = (Text) show.getFeature(featureName);
				} catch (Throwable e) {
				}
			}

			// Returns an empty string when no Text is found or the line does not exist.
			return text == null ? "" : text.getText()[line];
		} catch (Throwable e) {
			return "";
		}
	}

	// activateSegment() - Make segment active.
	//
	// segmentName - Segment name to activate

	public boolean activateSegment(String segmentName) {
		boolean activated = false;
		try {
			// menuCalled is set only when the segment exists and activation did not throw.
			Segment segment = show.getSegment(segmentName);
			if (segment != null) {
				show.activateSegment(segment);
				menuCalled = true;
				activated = true;
			}
		} catch (Throwable e) {
		}
		try {
			// Clip animations are discarded on every call, even when activation failed.
			if (RESET_CLIP && clippingAnimators.size() > 0) {
				clearClippingAnimation();
			}
		} catch (Throwable e) {
		}
		return activated;
	}

	// activateButton()

	public void activateButton(String buttonName, String stateName) {
		activateButtonEx(buttonName, stateName, false);
	}

	// activateButtonEx()

	public void activateButtonEx(String buttonName, String stateName, boolean useAnimation) {
		activateButtonEx(buttonName, stateName, useAnimation, useAnimation);
	}

	// activateButtonEx()

	public void activateButtonEx(String buttonName, String stateName, boolean useAnimation, boolean immediate) {
		try {
			VisualRCHandler vcrc = (VisualRCHandler) show.getRCHandler(buttonName);
			if (useAnimation) {
				// Animated requests set menuCalled even if the handler is not found.
				menuCalled = true;
			}
			if (vcrc != null) {
				// An unknown state name (-1) leaves the handler as it is; immediate is passed
				// through to setState.
				int state = vcrc.lookupState(stateName);
				if (state > -1) {
					vcrc.setState(state, useAnimation, immediate);
				}
			}
		} catch (Throwable e) {
		}
	}
	// getCurrentSegmentNameSafe()

	public String getCurrentSegmentNameSafe() {
		// Returns the name recorded through setLastSegment or resumeDisc, not the show's active
		// segment.
		String name = strLastSegment;
		if (name == null) {
			name = "";
		}
		return name;
	}
	public String getCurrentSegmentName() {
		String name = "";
		try {
			Segment segment = show.getCurrentSegment();
			if (segment != null) {
				name = segment.getName();
			}
		} catch (Throwable e) {
		}
		return name;
	}

	// isMenuOnScreen()

	public boolean isMenuOnScreen() {
		boolean isMenuOnScreen = true;

		try {
			// Any segment other than S:Movie counts as the menu being on screen, and so do no
			// segment and a failed lookup.
			isMenuOnScreen = !getCurrentSegmentName().equals("S:Movie");
		} catch (Throwable e) {
		}

		return isMenuOnScreen;
	}

	public boolean IsMenuOnScreen() {
		return isMenuOnScreen();
	}


	public void setStartSegment(String segmentName) {
		startSegment = segmentName;
		doStartSegment = true;
	}

	public void setStartSegment(String segmentName, int playlistId) {
		startSegment = segmentName;
		startPlayList = playlistId;
		doStartSegment = true;
	}

	public String getStartSegment() {
		return startSegment;
	}

	public void activateStartSegment() {
		// The request is cleared before activation, so a failed activation is not retried;
		// menuCalled takes the activation result.
		doStartSegment = false;
		startPlayList = -1;
		menuCalled = activateSegment(startSegment);

	}

	public boolean needStartSegment() {
		return doStartSegment;
	}

	public void clearStartSegment() {
		doStartSegment = false;
	}

	public void setIntroSegment(String segmentName) {
		strIntroSegment = segmentName;
	}

	public String getIntroSegment() {
		return strIntroSegment;
	}

	public void activateIntroSegment() {
		// The intro name is cleared only after a successful activation, so a failed one is tried
		// again.
		menuCalled = activateSegment(strIntroSegment);
		if (menuCalled) {
			clearIntroSegment();
		}
	}

	public boolean needIntroSegment() {
		return strIntroSegment.length() != 0;
	}

	public void clearIntroSegment() {
		strIntroSegment = "";
	}

	public boolean isButtonSelected(String assemblyName, String featureName) {
		try {
			Assembly a = (Assembly) show.getFeature(assemblyName);
			if (a == null) {
				return false;
			}
			// Compares the name of the assembly's current part with featureName; any lookup or
			// cast failure gives false.
			Feature f = a.getCurrentPart();
			if (f == null) {
				return false;
			}
			return f.getName().equals(featureName);
		} catch (Throwable e) {
		}

		return false;
	}

	public String getSelected(String assemblyName) {
		try {
			Assembly a = (Assembly) show.getFeature(assemblyName);
			if (a == null) {
				return "";
			}
			Feature f = a.getCurrentPart();
			if (f == null) {
				return "";
			}
			return f.getName();
		} catch (Throwable e) {
		}
		return "";
	}

	public void initMenuCurrent(String suffix) {
		// Must run before updateCurrentNormal for the same suffix; the empty string marks that
		// nothing has been moved yet.
		lastValue.put(suffix, "");
	}

	public void initButtonNormal(String featureName) {
		// Positions are read from F:name but stored under the bare name, the form that
		// updateCurrentNormal receives.
		positionX.put(featureName, new Integer(getX("F:" + featureName)));
		positionY.put(featureName, new Integer(getY("F:" + featureName)));
	}

	public void updateCurrentNormal(String suffix, String value) {
		// If the value is the same as last time, nothing moves.
		String last = (String) lastValue.get(suffix);
		if (value.equals(last)) {
			return;
		}


		// The new feature is parked at 3000, 2000, and the previous one returns to its recorded
		// position. Every value passed here needs an initButtonNormal call first.
		if (!value.equals("")) {
			moveToXY("F:" + value, 3000, 2000);
		}
		if (!last.equals("")) {
			moveToXY("F:" + last, ((Integer) positionX.get(last)).intValue(), ((Integer) positionY.get(last)).intValue());
		}

		lastValue.put(suffix, value);
	}

	public void initTimer(String suffix) {
		// All six digit columns start at -1, meaning no digit is shown yet.
		lastValue.put(suffix + ".s0", new Integer(-1));
		lastValue.put(suffix + ".s1", new Integer(-1));
		lastValue.put(suffix + ".m0", new Integer(-1));
		lastValue.put(suffix + ".m1", new Integer(-1));
		lastValue.put(suffix + ".h0", new Integer(-1));
		lastValue.put(suffix + ".h1", new Integer(-1));

		// Digit images are named suffix + column + digit. .s0, .m0 and .h0 have ten images (0-9),
		// .s1 and .m1 have six (0-5), and .h1 has three (0-2). Each X is recorded, and every image
		// is parked at 3000, 2000.
		for (int i = 0; i < 10; i++) {
			if (i == 0) {
				// All digits share the Y of .s00, recorded once.
				positionY.put(suffix + ".y", new Integer(getY(suffix + ".s00")));
			}

			positionX.put(suffix + ".s0" + i, new Integer(getX(suffix + ".s0" + i)));
			moveToXY(suffix + ".s0" + i, 3000, 2000);

			if (i < 6) {
				positionX.put(suffix + ".s1" + i, new Integer(getX(suffix + ".s1" + i)));
				moveToXY(suffix + ".s1" + i, 3000, 2000);
			}

			positionX.put(suffix + ".m0" + i, new Integer(getX(suffix + ".m0" + i)));
			moveToXY(suffix + ".m0" + i, 3000, 2000);

			if (i < 6) {
				positionX.put(suffix + ".m1" + i, new Integer(getX(suffix + ".m1" + i)));
				moveToXY(suffix + ".m1" + i, 3000, 2000);
			}

			positionX.put(suffix + ".h0" + i, new Integer(getX(suffix + ".h0" + i)));
			moveToXY(suffix + ".h0" + i, 3000, 2000);

			if (i < 3) {
				positionX.put(suffix + ".h1" + i, new Integer(getX(suffix + ".h1" + i)));
				moveToXY(suffix + ".h1" + i, 3000, 2000);
			}
		}

		// The two separator features are not parked; only their X and the Y of .c are recorded for
		// shifting.
		positionX.put(suffix + ".c", new Integer(getX(suffix + ".c")));
		positionX.put(suffix + ".c2", new Integer(getX(suffix + ".c2")));
		positionY.put(suffix + ".c", new Integer(getY(suffix + ".c")));
	}

	public void updateTimer(String suffix, long seconds, int shiftX, int shiftY) {
		if (seconds < 0) {
			seconds = 0;
		}

		try {
			seconds = (int) seconds;
		} catch (Throwable e) {
			seconds = 0;
		}

		if (seconds < 0) {
			seconds = 0;
		}

		// A non-zero shift repositions every shown digit and both separators on each call; without
		// a shift, only changed digits move.
		boolean offset = shiftX != 0 || shiftY != 0;
		// Splits the time into digits: 3725 seconds gives 1 h 2 min 5 s, so .s05, .s10, .m02,
		// .m10, .h01 and .h10 are shown.
		int h = (int) seconds / 3600;
		int rest = (int) seconds - h * 3600;
		int m = rest / 60;
		int s = rest - m * 60;

		// digit pairs: *0 = tens, *1 = units
		int s0 = s / 10;
		int s1 = s - s0 * 10;

		int m0 = m / 10;
		int m1 = m - m0 * 10;

		// Hours must stay below 30, because only three .h1 images are registered.
		int h0 = h / 10;
		int h1 = h - h0 * 10;

		int sl0;
		int sl1;
		int ml0;
		int ml1;
		int hl0;
		int hl1;
		// Returns without drawing when initTimer has not run for this suffix.
		try {
			sl0 = ((Integer) lastValue.get(suffix + ".s0")).intValue();
			sl1 = ((Integer) lastValue.get(suffix + ".s1")).intValue();
			ml0 = ((Integer) lastValue.get(suffix + ".m0")).intValue();
			ml1 = ((Integer) lastValue.get(suffix + ".m1")).intValue();
			hl0 = ((Integer) lastValue.get(suffix + ".h0")).intValue();
			hl1 = ((Integer) lastValue.get(suffix + ".h1")).intValue();
		} catch (Throwable e) {
			return;
		}
		int y = ((Integer) positionY.get(suffix + ".y")).intValue();

		// The .s0 column shows the units digit: the old image is parked, and the new one is placed
		// at its recorded X.
		if (sl0 != s1) {
			if (sl0 > -1) {
				moveToXY(suffix + ".s0" + sl0, 3000, 2000);
			}
			if (!offset) {
				moveToXY(suffix + ".s0" + s1, ((Integer) positionX.get(suffix + ".s0" + s1)).intValue(), y);
			}

			sl0 = s1;
		}

		if (offset) {
			moveToXY(suffix + ".s0" + s1, ((Integer) positionX.get(suffix + ".s0" + s1)).intValue() + shiftX, y + shiftY);
		}
		if (sl1 != s0) {
			if (sl1 > -1) {
				moveToXY(suffix + ".s1" + sl1, 3000, 2000);
			}

			if (!offset) {
				moveToXY(suffix + ".s1" + s0, ((Integer) positionX.get(suffix + ".s1" + s0)).intValue(), y);
			}

			sl1 = s0;
		}

		if (offset) {
			moveToXY(suffix + ".s1" + s0, ((Integer) positionX.get(suffix + ".s1" + s0)).intValue() + shiftX, y + shiftY);
		}

		if (ml0 != m1) {
			if (ml0 > -1) {
				moveToXY(suffix + ".m0" + ml0, 3000, 2000);
			}

			if (!offset) {
				moveToXY(suffix + ".m0" + m1, ((Integer) positionX.get(suffix + ".m0" + m1)).intValue(), y);
			}

			ml0 = m1;
		}

		if (offset) {
			moveToXY(suffix + ".m0" + m1, ((Integer) positionX.get(suffix + ".m0" + m1)).intValue() + shiftX, y + shiftY);
		}

		if (ml1 != m0) {
			if (ml1 > -1) {
				moveToXY(suffix + ".m1" + ml1, 3000, 2000);
			}

			if (!offset) {
				moveToXY(suffix + ".m1" + m0, ((Integer) positionX.get(suffix + ".m1" + m0)).intValue(), y);
			}

			ml1 = m0;
		}

		if (offset) {
			moveToXY(suffix + ".m1" + m0, ((Integer) positionX.get(suffix + ".m1" + m0)).intValue() + shiftX, y + shiftY);
		}

		if (hl0 != h1) {
			if (hl0 > -1) {
				moveToXY(suffix + ".h0" + hl0, 3000, 2000);
			}

			if (!offset) {
				moveToXY(suffix + ".h0" + h1, ((Integer) positionX.get(suffix + ".h0" + h1)).intValue(), y);
			}

			hl0 = h1;
		}

		if (offset) {
			moveToXY(suffix + ".h0" + h1, ((Integer) positionX.get(suffix + ".h0" + h1)).intValue() + shiftX, y + shiftY);
		}

		if (hl1 != h0) {
			if (hl1 > -1) {
				moveToXY(suffix + ".h1" + hl1, 3000, 2000);
			}

			moveToXY(suffix + ".h1" + h0, ((Integer) positionX.get(suffix + ".h1" + h0)).intValue(), y);

			hl1 = h0;
		}

		if (offset) {
			moveToXY(suffix + ".h1" + h0, ((Integer) positionX.get(suffix + ".h1" + h0)).intValue() + shiftX, y + shiftY);
		}

		if (offset) {
			y = ((Integer) positionY.get(suffix + ".c")).intValue();

			moveToXY(suffix + ".c", ((Integer) positionX.get(suffix + ".c")).intValue() + shiftX, y + shiftY);
			moveToXY(suffix + ".c2", ((Integer) positionX.get(suffix + ".c2")).intValue() + shiftX, y + shiftY);
		}

		// The shown digits are remembered, so the next call moves only what changed.
		lastValue.put(suffix + ".s0", new Integer(sl0));
		lastValue.put(suffix + ".s1", new Integer(sl1));
		lastValue.put(suffix + ".m0", new Integer(ml0));
		lastValue.put(suffix + ".m1", new Integer(ml1));
		lastValue.put(suffix + ".h0", new Integer(hl0));
		lastValue.put(suffix + ".h1", new Integer(hl1));
	}

	public void updateTimer(String suffix, long seconds) {
		updateTimer(suffix, seconds, 0, 0);
	}

	public void updateTimerNs(String suffix, long ns) {
		// Converts ns to whole seconds by truncation.
		updateTimer(suffix, ns / 1000000000L);
	}

	public void updateTimerNs(String suffix, long ns, int shiftX, int shiftY) {
		updateTimer(suffix, ns / 1000000000L, shiftX, shiftY);
	}

	public boolean needAutoButton() {
		return strAutoBtn.length() != 0;
	}

	/**
	 * With clear set, the name is handed out once and then forgotten.
	 */
	public String getAutoButton(boolean clear) {
		String v = strAutoBtn;
		if (clear) {
			strAutoBtn = "";
		}
		return v;
	}

	public void setAutoButton(String buttonName) {
		strAutoBtn = buttonName;
	}

	public void clearAutoButton() {
		strAutoBtn = "";
	}

	public void syncDisplay() {
		try {
			show.syncDisplay();
		} catch (Throwable e) {
		}
	}

	public void addTrackNumber(String number) {
		strTrackNumber = strTrackNumber + number;
	}

	public void clearTrackNumber() {
		strTrackNumber = "";
	}

	public int getTrackNumber() {
		if (strTrackNumber.length() == 0) {
			return 0;
		}
		int num = 0;
		try {
			// Typed digits 1 then 2 give 12. Text that does not parse as an int, such as an
			// overflowing string, gives 0.
			num = new Integer(strTrackNumber).intValue();
		} catch (Throwable e) {
			num = 0;
		}
		return num;
	}

	public void hideMenu() {
		// Shows S:Movie, which isMenuOnScreen treats as no menu.
		activateSegment("S:Movie");
	}

	public void hideSegment() {
		activateSegment("S:Dummy");
	}

	public void animateClipping() {
		try {
			// Advances each clip animation by one frame in list order; an exception from one
			// animator stops the rest for this frame.
			for (int i = 0; i < clippingAnimators.size(); i++) {
				((ClipAnimator) clippingAnimators.get(i)).nextFrame();
			}
		} catch (Throwable e) {
		}
	}

	public void finalizeClippingAnimation() {
		try {
			// Finalizes in reverse order and keeps the animators in the list.
			for (int i = clippingAnimators.size() - 1; i >= 0; i--) {
				((ClipAnimator) clippingAnimators.get(i)).finalizeAnimator();
			}
		} catch (Throwable e) {
		}
	}

	public void clearClippingAnimation() {
		try {
			// Clears and removes in reverse order, so indices stay valid while removing.
			for (int i = clippingAnimators.size() - 1; i >= 0; i--) {
				((ClipAnimator) clippingAnimators.get(i)).clearAnimator();
				clippingAnimators.remove(i);
			}
		} catch (Throwable e) {
		}
	}

	// addClippingAnimation() - Animate a feature's clip region from the first
	// region to the second over a number of frames (command 2 runs a frame).

	public void addClippingAnimation(String featureName, int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2, int frames) {
		// The animator is listed even when the feature is not Clipped; in that case it has no item
		// to drive.
		ClipAnimator c = new ClipAnimator(new Rectangle(x1, y1, width1, height1), new Rectangle(x2, y2, width2, height2), frames);
		addAnimatorItem(c, featureName);
		clippingAnimators.add(c);
	}

	private void addAnimatorItem(ClipAnimator c, String featureName) {
		try {
			Feature feature = show.getFeature(featureName);
			if (feature instanceof Clipped) {
				c.addItem((Clipped) feature);
			}
		} catch (Throwable e) {
		}
	}

	// Main queue's process functions

	// call_onMediaStartMenu() - Run a Start Menu action.
	//
	// playlistId - Playlist ID.

	public synchronized void call_onMediaStartMenu(int playlistId) {
		// Producers only append; the work itself runs later, on whichever thread calls
		// proceedActionQueue.
		callQueue.add(new QueueItem(CALL_START_MENU, playlistId));
	}

	// call_onMediaStart() - Run a Start action.
	//
	// playlistId - Playlist ID.

	public synchronized void call_onMediaStart(int playlistId) {
		callQueue.add(new QueueItem(CALL_START, playlistId));
	}

	// call_onMediaEnd() - Run an End action.
	//
	// playlistId - Playlist ID.

	public synchronized void call_onMediaEnd(int playlistId) {
		callQueue.add(new QueueItem(CALL_END, playlistId));
	}

	// call_onMarkReached() - Run a Mark action.
	//
	// playlistId - Playlist ID.
	// mark       - Chapter ID.

	public synchronized void call_onMarkReached(int playlistId, int mark) {
		callQueue.add(new QueueItem(CALL_MARK, playlistId, mark));
	}

	// call_TopMenu() - Run a TopMenu action.

	public synchronized void call_TopMenu() {
		// A top-menu request drops every pending item before queuing itself.
		callQueue.clear();
		callQueue.add(new QueueItem(CALL_TOP_MENU, 0, 0));
	}

	// getItemFromQueue() - Get current item and remove it from queue.

	private synchronized QueueItem getItemFromQueue() {
		// Items are handed out in arrival order; null means the queue is empty.
		return callQueue.size() == 0 ? null : (QueueItem) callQueue.remove(0);
	}

	// proceedActionQueue() - Execute current task from main queue.

	public void proceedActionQueue() {
		// Do we have something to proceed?

		QueueItem qi = getItemFromQueue();
		// Idle calls count up, and every fifth one saves the current media time unless a save in
		// between reset the count.
		if (qi == null) {
			// No anything to do.

			ticksResume++;

			if (ticksResume > 4) {
				ticksResume = 0;
				saveLastMediaTime();
			}

			return;
		}

		// Run the job

		switch (qi.type) {
		// Exactly one item is handled per call.
		case CALL_START_MENU:
			execute_onMediaStartMenu(qi.playlistId);
			break;
		case CALL_START:
			execute_onMediaStart(qi.playlistId);
			break;
		case CALL_END:
			execute_onMediaEnd(qi.playlistId);
			break;
		case CALL_MARK:
			execute_onMarkReached(qi.playlistId, qi.mark);
			break;
		case CALL_TOP_MENU:
			execute_TopMenu();
			break;
		}
	}

	// execute_onMediaStartMenu() - Run a playlist Start Menu action.
	//
	// playlistId - Playlist ID.

	private void execute_onMediaStartMenu(int playlistId) {
		// Saves playlist, chapter and time without the streams. If a start segment is pending, it
		// shows the runner segment after syncing the display.
		saveMediaState(playlistId, -1, -1, false);

		if (needStartSegment()) {
			syncDisplay();
			activateSegment("S:_StartSegmentRunner_");
		}
	}

	// execute_onMediaStart() - Run a playlist Start action.
	//
	// playlistId - Playlist ID.

	private void execute_onMediaStart(int playlistId) {
		// A media start does everything a menu start does, then queries the stored stream settings
		// of the playlist.
		execute_onMediaStartMenu(playlistId);

		getAudioID(playlistId);
		getSubNumber(playlistId);
		getSubState(playlistId);
	}

	private void execute_TopMenu() {
	}

	// execute_onMediaEnd_PreCache()

	private void execute_onMediaEnd_PreCache(int playlistId) {
		// Records the playlist for execute_onMediaEndCached and activates S:onMediaEnd_PreCache.
		onMediaEnd_playlist = playlistId;
		activateSegment("S:onMediaEnd_PreCache");
	}

	// execute_onMediaEndCached()

	public void execute_onMediaEndCached() {
		execute_onMediaEnd(onMediaEnd_playlist);
	}

	// execute_onMediaEnd() - Run a playlist End action.
	//
	// playlistId - Playlist ID.

	private void execute_onMediaEnd(int playlistId) {
		// Reads the current streams and chapter before acting; the results are not kept.
		getCurrentAudioID();
		getCurrentSubNumber();
		getCurrentSubState();
		getCurrentChapter();

		// For each known playlist this resets the resume point, selects a menu button, restores
		// video scaling, queues an animation as the start segment and shows a menu. Playlists 3
		// and 9 return to the main menu, and 4 to 8 each return to the extras menu with their own
		// button; other playlists get no action.
		switch (playlistId) {
		case 3:
			{
				resetResumeTime(3);

				activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_MainMenu_Set.animate1");
				activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
				return;
			}

		case 4:
			{
				resetResumeTime(4);

				activateButtonEx("H:MM_Extras_Set.Handler", "BTSActors", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_Extras_Set.animate1");
				activateSegment("S:MM_Extras_Set.show_menu.first_run");
				return;
			}

		case 5:
			{
				resetResumeTime(5);

				activateButtonEx("H:MM_Extras_Set.Handler", "DOPInterview", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_Extras_Set.animate1");
				activateSegment("S:MM_Extras_Set.show_menu.first_run");
				return;
			}

		case 6:
			{
				resetResumeTime(6);

				activateButtonEx("H:MM_Extras_Set.Handler", "DirectorInterview", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_Extras_Set.animate1");
				activateSegment("S:MM_Extras_Set.show_menu.first_run");
				return;
			}

		case 7:
			{
				resetResumeTime(7);

				activateButtonEx("H:MM_Extras_Set.Handler", "Trailer", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_Extras_Set.animate1");
				activateSegment("S:MM_Extras_Set.show_menu.first_run");
				return;
			}

		case 8:
			{
				resetResumeTime(8);

				activateButtonEx("H:MM_Extras_Set.Handler", "InterviewThorn", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_Extras_Set.animate1");
				activateSegment("S:MM_Extras_Set.show_menu.first_run");
				return;
			}

		case 9:
			{
				resetResumeTime(9);

				activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);

				if (scaleON) {
					scaleBack();
				}

				setStartSegment("S:MM_MainMenu_Set.animate1");
				activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
				return;
			}

		case 10:
			{
				boolean go = true;

				if (go) {
					resetResumeTime(10);

					// Playlist 10 shows the resume menu when a resume was offered at startup.
					// Otherwise it sets GPR 1 to 1 and GPR 2 to 0, stores subtitle stream 1 as on
					// for playlist 9 without applying it, and returns to the main menu.
					if (go && canDiscResume()) {
						go = false;

						activateButtonEx("H:MM_Resume_Set.Handler", "ResumeYes", false);

						if (scaleON) {
							scaleBack();
						}

						setStartSegment("S:MM_Resume_Set.show_menu");
						activateSegment("S:MM_Resume_Set.show_menu.first_run");
					}

					if (go && !canDiscResume()) {
						go = false;

						setGPR(1, 1);
						selectSubtitleStream(9, 1, true, false);
						setGPR(2, 0);

						activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);

						if (scaleON) {
							scaleBack();
						}

						setStartSegment("S:MM_MainMenu_Set.animate1");
						activateSegment("S:MM_MainMenu_Set.show_menu.first_run");

					}

					if (go) {
						go = false;

						setGPR(1, 1);
						selectSubtitleStream(9, 1, true, false);
						setGPR(2, 0);
						activateButtonEx("H:MM_MainMenu_Set.Handler", "Play", false);

						if (scaleON) {
							scaleBack();
						}

						setStartSegment("S:MM_MainMenu_Set.animate1");
						activateSegment("S:MM_MainMenu_Set.show_menu.first_run");
					}
				}
			}
		}
	}

	// execute_onMarkReached() - Run a Mark action.
	//
	// playlistId - Playlist ID.
	// mark       - Chapter ID.

	private void execute_onMarkReached(int playlistId, int mark) {
		// The mark argument is replaced by the live chapter, and lastPlayMark is set one lower,
		// before the state and streams are saved.
		mark = getCurrentChapter();
		lastPlayMark = mark - 1;

		try {
			saveMediaState(playlistId, mark, -1, true);
		} catch (Throwable e) {
		}

		getCurrentAudioID();
		getCurrentSubNumber();
		getCurrentSubState();
	}

	// GetChapterNumberByTime()

	public int GetChapterNumberByTime(int playlistId, long ti) {
		// Capitalized alias of getChapterNumberByTime, called by the playback methods.
		return getChapterNumberByTime(playlistId, ti);
	}

	// stopMovie() - Stop playback of a stream.

	public void stopMovie() {
		// Stops by selecting title 2 through selectTitle.
		selectTitle(2);
	}

	public void imageLoaded(boolean state) {
	}

	// numSelectScenesScript()

	public void numSelectScenesScript(int script) {
	}

	// getChapterNumberByTime() - Get the chapter number for a media time.

	public int getChapterNumberByTime(int playlistId, long ti) {
		// Chapter boundaries are hard-coded in ns for each playlist, and a time before a boundary
		// belongs to the lower chapter. Playlist 4 at 400,000,000,000 ns gives chapter 2; unknown
		// playlists always give 1.
		switch (playlistId) {
		case 3:
			return 1;
		case 4:
			return ti < 332131666667L ? 1 : 2;
		case 5:
			{
				return ti < 140215000000L ? 1 : 2;
			}
		case 6:
			return ti < 113215000000L ? 1 : 2;
		case 7:
			return ti < 334548333333L ? 1 : 2;
		case 8:
			return ti < 87965000000L ? 1 : 2;
		case 9:
			{
				// Playlist 9 has nine chapters; times past the last boundary give 9.
				if (ti < 534207411111L) {
					return 1;
				}
				if (ti < 1234949122222L) {
					return 2;
				}
				if (ti < 1863785666667L) {
					return 3;
				}
				if (ti < 2508096000000L) {
					return 4;
				}
				if (ti < 3030534577778L) {
					return 5;
				}
				if (ti < 3657118866667L) {
					return 6;
				}
				if (ti < 4054140500000L) {
					return 7;
				}
				if (ti < 5065859533333L) {
					return 8;
				}
				return 9;
			}
		case 10:
			return 1;
		default:
			return 1;
		}
	}

	// getChapterTimeByNumber() - Get the media time for a chapter number.

	public long getChapterTimeByNumber(int playlistId, int mark) {
		// Inverse table keyed by zero-based mark: mark 1 returns the start of chapter 2, each
		// value lying 400,000,000 ns after the matching boundary in getChapterNumberByTime. Mark 0
		// and unknown marks give 0.
		switch (playlistId) {
		case 3:
			return 0;
		case 4:
			return mark == 1 ? 332531666667L : 0;
		case 5:
			return mark == 1 ? 140615000000L : 0;
		case 6:
			return mark == 1 ? 113615000000L : 0;
		case 7:
			return mark == 1 ? 334948333333L : 0;
		case 8:
			return mark == 1 ? 88365000000L : 0;
		case 9:
			if (mark == 1) {
				return 534607411111L;
			}
			if (mark == 2) {
				return 1235349122222L;
			}
			if (mark == 3) {
				return 1864185666667L;
			}
			if (mark == 4) {
				return 2508496000000L;
			}
			if (mark == 5) {
				return 3030934577778L;
			}
			if (mark == 6) {
				return 3657518866667L;
			}
			if (mark == 7) {
				return 4054540500000L;
			}
			if (mark == 8) {
				return 5066259533333L;
			}
			return 0;
		case 10:
			return 0;
		default:
			return 0;
		}
	}

	// discNavigatorGetChapterNumber()

	private int discNavigatorGetChapterNumber() {
		// Has no error handling of its own; callers rely on their own try blocks.
		return discNavigator.getChapterNumber();
	}

	public void Store_Streams() {
		// Does nothing until a playback start has cleared forceStartVideo. After that, the live
		// audio and subtitle state of playlists 3 to 10 is persisted without being applied.
		if (forceStartVideo) {
			return;
		}

		int pl = getPlaylistID();
		int audio = getCurrentAudioID();
		int subID = getCurrentSubNumber();
		boolean subState = getCurrentSubState();

		switch (pl) {
		case 3:
			selectAudioSubtitleStream(3, audio, subID, subState, false);
			break;
		case 4:
			selectAudioSubtitleStream(4, audio, subID, subState, false);
			break;
		case 5:
			selectAudioSubtitleStream(5, audio, subID, subState, false);
			break;
		case 6:
			selectAudioSubtitleStream(6, audio, subID, subState, false);
			break;
		case 7:
			selectAudioSubtitleStream(7, audio, subID, subState, false);
			break;
		case 8:
			selectAudioSubtitleStream(8, audio, subID, subState, false);
			break;
		case 9:
			selectAudioSubtitleStream(9, audio, subID, subState, false);
			break;
		case 10:
			selectAudioSubtitleStream(10, audio, subID, subState, false);
			break;
		}
	}

	public int getGroupID(int playlistId) {
		int id = -1;

		// Playlists 3 to 10 map to themselves; everything else gives -1.
		switch (playlistId) {
		case 3:
			id = 3;
			break;
		case 4:
			id = 4;
			break;
		case 5:
			id = 5;
			break;
		case 6:
			id = 6;
			break;
		case 7:
			id = 7;
			break;
		case 8:
			id = 8;
			break;
		case 9:
			id = 9;
			break;
		case 10:
			id = 10;
			break;
		}
		return id;
	}

	public void Close_Popup() {
		// Restores full-size video before showing S:Movie.
		if (scaleON) {
			scaleBack();
		}
		activateSegment("S:Movie");
	}

	public void restoreStreams() {
		// Stages the stored streams for playlists 3 to 10, with 9 last; nothing is applied
		// immediately.
		restoreAudioSubtitle(3);
		restoreAudioSubtitle(4);
		restoreAudioSubtitle(5);
		restoreAudioSubtitle(6);
		restoreAudioSubtitle(7);
		restoreAudioSubtitle(8);
		restoreAudioSubtitle(10);
		restoreAudioSubtitle(9);
	}
}
