/*
 * Fetches the ranking of one kind: getHighScore asks the list path with kind, rank and reverse
 * through HttpController.request, and on a 200 answer read turns each body line into a Score.
 */
package jp.co.selnovex.satbox.scoreranklib;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetScoreController extends HttpController {
	private final int kind;
	private int rank;
	private boolean reverse;
	private List<Score> highScoreList;

	public GetScoreController(int kind) {
		this.kind = kind;
	}

	/** How many of the best to fetch. */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/** false: highest first; true: lowest first. */
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void getHighScore() {
		request("list", "kind", String.valueOf(kind), "rank", String.valueOf(rank), "reverse", String.valueOf(reverse));
	}

	/** The list fetched; null before a fetch succeeds. */
	public List<Score> getHighScoreList() {
		return highScoreList;
	}

	@Override
	protected void read(BufferedReader reader) throws IOException {
		List<Score> list = new ArrayList<>();
		for (String line; (line = reader.readLine()) != null;) {
			// Limit 2 keeps any later tabs inside the name, so "120\tA" gives Score(120, "A"); a
			// line with no tab or a non-numeric score throws, and request turns that into a false
			// result.
			String[] entry = line.split("\t", 2);
			list.add(new Score(Integer.parseInt(entry[0]), entry[1]));
		}
		// Assigned only after every line has parsed, so a failed read keeps the previous list.
		highScoreList = list;
	}
}
