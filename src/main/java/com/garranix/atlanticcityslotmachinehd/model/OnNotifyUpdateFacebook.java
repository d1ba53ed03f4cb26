/*
 * Callback that receives the parsed score entries together with the list of the user's and
 * friends' IDs.
 */
package com.garranix.atlanticcityslotmachinehd.model;

import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;

import java.util.ArrayList;

public interface OnNotifyUpdateFacebook {
	
	 abstract void setOnNotifyUpdateFacebook(ArrayList<FacebookValuesStore>value, ArrayList<String>value2);

}
