/*
 * Static helpers for hashing text to MD5 hex, converting between Calendar and a "yyyy-MM-dd HH:mm"
 * string, packing six per-category counts into a semicolon string and back, and formatting a
 * seconds count as HH:MM:SS. Both date methods share one formatter, so they use the same pattern.
 */
package helper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PNSHelper {

	/**
	 * Six distinct powers of two used as map keys for the three theory and three practice counts.
	 */
	public static Integer TEORIA_1 = new Integer(1);
	public static Integer TEORIA_2 = new Integer(2);
	public static Integer TEORIA_3 = new Integer(4);
	
	public static Integer PRAX_1 = new Integer(8);
	public static Integer PRAX_2 = new Integer(16);
	public static Integer PRAX_3 = new Integer(32);
	
	
	private static DateFormat form = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
	
	public static String md5( String input ) {
	    
		String hashword = null;
	    try {
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.update(input.getBytes());
	        // The digest is read as an unsigned number and printed in base 16; if MD5 is
	        // unavailable the method returns null.
	        hashword = new BigInteger(1, md5.digest()).toString(16);
	        
	    } catch (NoSuchAlgorithmException nsae) {}
	    
	    return hashword;
	}
	
	public static String md5( List<String> lines ) {
		StringBuilder b = new StringBuilder();
		// Lines are joined with no separator, so ["ab","c"] and ["a","bc"] hash the same.
		for( String s : lines )
			b.append( s );
		return md5( b.toString() );
	}
	
	
	
	

	/**
	 * Get Calendar init from string in format: yyyy-MM-dd HH:mm
	 * @param date
	 * @return calendar set to the parsed date
	 * @throws ParseException if the date cannot be parsed
	 */
	public static Calendar getCalFromDate( String date ) throws ParseException {
		
		Calendar c = Calendar.getInstance();
		c.setTime( form.parse( date ) );
		return c;
	}
	
	public static String getDateFromCalendar( Calendar c ) {
		
		return form.format(c.getTime());
	}

	
	public static Map<Integer, Integer> getTestContent( String testContent ) {
	
		if( testContent == null )
			return null;
		
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				
		String []items = testContent.split( ";" );
		
		// Exactly six fields are required, e.g. "3;2;1;0;1;0" maps TEORIA_1 to 3 through PRAX_3 to
		// 0; a non-numeric field throws NumberFormatException.
		if( items.length != 6 ) 
			return null;
		
		map.put( TEORIA_1, new Integer( items[0] ) );
		map.put( TEORIA_2, new Integer( items[1] ) );
		map.put( TEORIA_3, new Integer( items[2] ) );
		
		map.put( PRAX_1, new Integer( items[3] ) );
		map.put( PRAX_2, new Integer( items[4] ) );
		map.put( PRAX_3, new Integer( items[5] ) );
		
		return map;
	}
	
	public static String getTestContent( Map<Integer, Integer> map ) {
		if( map == null )
			return null;
		
		StringBuilder sb = new StringBuilder();
		
		// Fields follow the same key order the parser reads; a missing key is written as the text
		// "null".
		sb.append( map.get( TEORIA_1 ) + ";" );
		sb.append( map.get( TEORIA_2 ) + ";" );
		sb.append( map.get( TEORIA_3 ) + ";" );
		
		sb.append( map.get( PRAX_1 ) + ";" );
		sb.append( map.get( PRAX_2 ) + ";" );
		sb.append( map.get( PRAX_3 ) );
		
		return sb.toString();
	}
	
	public static String getTimeFromMillis(int secs) { 
		
	    // Example: 3725 gives 1 hour, remainder 125, 2 minutes and 5 seconds, so "01:02:05"; hours
	    // above 99 print with more digits.
	    int hours = secs / 3600, 
	           remainder = secs % 3600, 
	           minutes = remainder / 60, 
	           seconds = remainder % 60; 
					
	    String h = (hours<10 ? "0" + hours : hours + ""),
	    		m = (minutes<10 ? "0" + minutes : minutes + ""),
	    		s = (seconds<10 ? "0" + seconds : seconds + "");
	    
	    return h + ":" + m + ":" + s;
	}
}
