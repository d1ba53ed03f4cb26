/*
 * Sorts FacebookValuesStore entries by getMessage(), highest first: comparing 5 with 3 gives a
 * difference of 2, so compare returns -1 and 5 comes first.
 */
package com.garranix.atlanticcityslotmachinehd;

import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;

import java.util.Comparator;

public class SortByScore implements Comparator<FacebookValuesStore> {

	@Override
	public int compare(FacebookValuesStore lhs, FacebookValuesStore rhs) {

		int lhs_number = lhs.getMessage();
		int rhs_number = rhs.getMessage();

		int value = lhs_number - rhs_number;

		if (value < 0) {
			return 1;
		}

		else if (value > 0) {
			return -1;
		}

		else {
			return 0;
		}
	}

}
