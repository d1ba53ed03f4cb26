/*
 * Holds one server alert as plain fields: id, type, country, language, a question, two answers and
 * an action. The alerts of the current request sit in one static list that every caller shares.
 */
package com.garranix.atlanticcityslotmachinehd.parser;

import java.util.ArrayList;

/**
 * One alert from the game server; the static list holds the alerts of the current request.
 */
public class AppAlertData {

	/**
	 * Starts empty and never null. setArrayAlert swaps in another list rather than filling this
	 * one, so a caller still holding the old reference keeps seeing the old alerts.
	 */
	private static ArrayList<AppAlertData> arrayAlert = new ArrayList<AppAlertData>();

	private int id;
	private String type;
	private String country;
	private String language;
	private String question;
	private String answer1;
	private String answer2;
	private String action;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getQuestion() { return question; }
	public void setQuestion(String question) { this.question = question; }
	public String getAnswer1() { return answer1; }
	public void setAnswer1(String answer1) { this.answer1 = answer1; }
	public String getAnswer2() { return answer2; }
	public void setAnswer2(String answer2) { this.answer2 = answer2; }
	public String getAction() { return action; }
	public void setAction(String action) { this.action = action; }

	public static ArrayList<AppAlertData> getArrayAlert() { return arrayAlert; }
	/**
	 * A null argument makes getArrayAlert return null from then on.
	 */
	public static void setArrayAlert(ArrayList<AppAlertData> list) { arrayAlert = list; }
}
