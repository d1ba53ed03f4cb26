/* Stand-in for the game server (scores and alerts); see StandInServers. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameServer implements StandInServers.Handler {
	/** Each user's best score, by app id. */
	private final Map<String, Map<String, JSONObject>> scores = new LinkedHashMap<String, Map<String, JSONObject>>();
	private final List<JSONObject> alerts = new ArrayList<JSONObject>();
	private int nextId = 1;

	synchronized void reset() {
		scores.clear();
		alerts.clear();
		nextId = 1;
	}

	/** An alert the server hands out for its type. */
	public synchronized void addAlert(String type, String country, String language, String question, String answer1,
			String answer2, String action) throws Exception {
		alerts.add(new JSONObject().put("id", String.valueOf(nextId++)).put("type", type).put("country", country)
				.put("language", language).put("question", question).put("answer1", answer1)
				.put("answer2", answer2).put("action", action));
	}

	@Override
	public synchronized String answer(String method, String path, Map<String, String> params, int[] status)
			throws Exception {
		if (path.endsWith("/addScoreproc.php")) {
			String userid = params.get("userid");
			if (userid != null && !userid.isEmpty()) {
				Map<String, JSONObject> app = appScores(params.get("appid"));
				JSONObject best = app.get(userid);
				long score = Long.parseLong(params.get("score"));
				if (best == null)
					app.put(userid, new JSONObject().put("id", String.valueOf(nextId++)).put("userid", userid)
							.put("username", params.get("username")).put("score", String.valueOf(score)));
				else if (score > Long.parseLong(best.getString("score")))
					best.put("score", String.valueOf(score)).put("username", params.get("username"));
			}
			return ranked(params.get("appid"));
		}
		if (path.endsWith("/getScoreproc.php"))
			return ranked(params.get("appid"));
		if (path.endsWith("/getNotificationDataproc.php")) {
			JSONArray answer = new JSONArray();
			for (JSONObject alert : alerts)
				if (alert.getString("type").equals(params.get("type")))
					answer.put(alert);
			return answer.toString();
		}
		status[0] = 404;
		return "[]";
	}

	private Map<String, JSONObject> appScores(String appid) {
		Map<String, JSONObject> app = scores.get(appid);
		if (app == null)
			scores.put(appid, app = new LinkedHashMap<String, JSONObject>());
		return app;
	}

	/** The app's scores, best first. */
	private String ranked(String appid) {
		List<JSONObject> list = new ArrayList<JSONObject>(appScores(appid).values());
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(Long.parseLong(b.optString("score")), Long.parseLong(a.optString("score")));
			}
		});
		return new JSONArray(list).toString();
	}
}
