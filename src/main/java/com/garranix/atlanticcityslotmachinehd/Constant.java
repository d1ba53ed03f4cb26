/*
 * Keeps a static list of activities so killAll can finish each one and then empty the list.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.Activity;

import java.util.ArrayList;

public class Constant {

    public static ArrayList<Activity> activity_stack = new ArrayList<Activity>();

    public static void killAll() {
        for (Activity act : activity_stack) {
            act.finish();
        }
        activity_stack.clear();
    }
}
