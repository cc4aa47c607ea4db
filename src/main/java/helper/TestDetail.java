/*
 * Collects question details in insertion order. getOtazkaDetail returns the first whose question
 * ID matches, or null, so a later detail with a duplicate ID is never returned.
 */
package helper;

import java.util.ArrayList;
import java.util.List;

public class TestDetail {

	List<OtazkaDetail> details = new ArrayList<OtazkaDetail>( 10 );
	
	
	public OtazkaDetail getOtazkaDetail( long ID ) {
		
		for( int i = 0; i < details.size(); i++ ) {
			if( details.get( i ).ot.getID() == ID )
				return details.get( i );
		}
		return null;
	}

	
	public void addOtazkaDetail( OtazkaDetail d ) {
		
		details.add( d );
	}
}
