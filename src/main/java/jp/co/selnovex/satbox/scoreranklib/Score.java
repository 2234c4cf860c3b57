/*
 * An immutable score and name pair, one for each line of GetScoreController's ranking answer.
 */
package jp.co.selnovex.satbox.scoreranklib;

public class Score {
	private final int score;
	private final String name;

	public Score(int score, String name) {
		this.score = score;
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}
}
