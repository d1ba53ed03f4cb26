package com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj;

/**
 * One feed or score entry: the poster's id and name, and the score as the message.
 */
public class FacebookValuesStore {

	private long id;
	private String name;
	private int message;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getMessage() { return message; }
	public void setMessage(int message) { this.message = message; }
}
