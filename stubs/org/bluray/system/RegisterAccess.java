// Stand-in for the Blu-ray player's BD-J platform: the player's 4096 general purpose and 128 player status registers.
package org.bluray.system;

public class RegisterAccess
{
	private static final RegisterAccess instance = new RegisterAccess();

	private final int[] gprs = new int[4096];
	private final int[] psrs = new int[128];

	private RegisterAccess()
	{
		// With no playlist playing, the chapter and the playlist read 0xFFFF.
		psrs[5] = 0xFFFF;
		psrs[6] = 0xFFFF;
	}

	public static RegisterAccess getInstance()
	{
		return instance;
	}

	public synchronized int getGPR(int num)
	{
		check(num, gprs);
		return gprs[num];
	}

	public synchronized void setGPR(int num, int value)
	{
		check(num, gprs);
		gprs[num] = value;
	}

	public synchronized int getPSR(int num)
	{
		check(num, psrs);
		return psrs[num];
	}

	/**
	 * Written by the player itself, not by an xlet.
	 */
	public synchronized void setPSR(int num, int value)
	{
		check(num, psrs);
		psrs[num] = value;
	}

	/**
	 * Written by the player itself: only the bits of mask change.
	 */
	public synchronized void setPSR(int num, int mask, int value)
	{
		check(num, psrs);
		psrs[num] = (psrs[num] & ~mask) | (value & mask);
	}

	private static void check(int num, int[] registers)
	{
		if (num < 0 || num >= registers.length)
		{
			throw new IllegalArgumentException("no register " + num);
		}
	}
}
