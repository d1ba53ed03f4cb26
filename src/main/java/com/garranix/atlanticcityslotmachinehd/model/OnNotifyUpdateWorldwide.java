/*
 * Callback that receives the score entries parsed from the worldwide feed reading.
 */
package com.garranix.atlanticcityslotmachinehd.model;

import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;

import java.util.ArrayList;

public interface OnNotifyUpdateWorldwide {
	
	 abstract void setOnNotifyUpdateWorldwide(ArrayList<FacebookValuesStore>value);

}
