/*
 * Wraps a growing list of score entries; the setter appends rather than replaces, and the getter
 * returns the live list itself.
 */
package com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj;

import java.util.ArrayList;

public class FacebookValueArrayList {
	
	ArrayList<FacebookValuesStore>valuesStores =new ArrayList<FacebookValuesStore>();
	
	public ArrayList<FacebookValuesStore> getValuesStores(){
		return valuesStores;
	}
	
	public void setValuesStores(FacebookValuesStore value){
		valuesStores.add(value);
	}

}
