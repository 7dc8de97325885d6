package com.brinorex.app.prank;

/**
 * Shared keys and settings. USERNAME and VALUES are preference keys that ResultActivity reads.
 */
public class Constantes {

	
	public static String USERNAME = "USERNAME";
	public static String TOTALPOINT = "TOTALPOINT"; 
	public static String VALUES = "VALUES";
	/**
	 * This is mutable. MainActivity overwrites it from remote metadata and falls back to 10.
	 */
	public static int TIME_TO_WAIT = 10;

}
