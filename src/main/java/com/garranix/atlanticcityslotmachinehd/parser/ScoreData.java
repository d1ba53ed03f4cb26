/*
 * Describes one score row: ids, user name, score as text, rank and image URL. It also holds four
 * static lists that all callers share through paired getters and setters: scores, friend entries
 * as strings, Facebook scores, and Facebook scores with images.
 */
package com.garranix.atlanticcityslotmachinehd.parser;

import java.util.ArrayList;

/**
 * One score row from the game server; the static lists are the shared score and friend lists.
 */
public class ScoreData {

	/**
	 * Each list starts empty until its setter replaces it. The setters assign the given reference
	 * as is, so passing null makes the matching getter return null.
	 */
	private static ArrayList<ScoreData> arrayScore = new ArrayList<ScoreData>();
	private static ArrayList<String> arrayFBfriends = new ArrayList<String>();
	private static ArrayList<ScoreData> arrayScoreFb = new ArrayList<ScoreData>();
	private static ArrayList<ScoreData> arrayScoreFb_img = new ArrayList<ScoreData>();

	private String id;
	private String userid;
	private String username;
	/**
	 * Kept as a string, so ordering needs parsing first: as text "900" sorts after "1000".
	 */
	private String score;
	/**
	 * Stays 0 until setRank is called.
	 */
	private int rank;
	private String imgurl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }

	public static ArrayList<ScoreData> getArrayScore() { return arrayScore; }
	public static void setArrayScore(ArrayList<ScoreData> list) { arrayScore = list; }
	public static ArrayList<String> getArrayFBfriends() { return arrayFBfriends; }
	public static void setArrayFBfriends(ArrayList<String> list) { arrayFBfriends = list; }
	public static ArrayList<ScoreData> getArrayScoreFb() { return arrayScoreFb; }
	public static void setArrayScoreFb(ArrayList<ScoreData> list) { arrayScoreFb = list; }
	public static ArrayList<ScoreData> getArrayScoreFb_img() { return arrayScoreFb_img; }
	public static void setArrayScoreFb_img(ArrayList<ScoreData> list) { arrayScoreFb_img = list; }
}
