/*
 * Groups one question with its answer options, a chosen value and points; the lookup scans the
 * options in order and returns the first ID match, or null.
 */
package helper;

import connector.TBL_OTAZKA;
import connector.TBL_OTAZKA_ODPOVED;

import java.util.List;

public class OtazkaDetail {

	TBL_OTAZKA ot;
	List<TBL_OTAZKA_ODPOVED> odps;
	long zvolena;
	long body;
	
	public TBL_OTAZKA_ODPOVED getTBL_OTAZKA_ODPOVED( long ID ) {
		for( int i = 0; i < odps.size(); i++ ) {
			
			if( odps.get( i ).getID() == ID )
				return odps.get( i );
		}
		return null;
	}
}
