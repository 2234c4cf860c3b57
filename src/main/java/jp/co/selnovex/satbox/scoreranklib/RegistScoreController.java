/*
 * Registers a score and a name under a kind through the regist path of HttpController.request; the
 * answer body is not read.
 */
package jp.co.selnovex.satbox.scoreranklib;

public class RegistScoreController extends HttpController {
	private final int kind;
	private final int score;
	private final String name;

	public RegistScoreController(int kind, int score, String name) {
		this.kind = kind;
		this.score = score;
		this.name = name;
	}

	public void registScore() {
		request("regist", "kind", String.valueOf(kind), "score", String.valueOf(score), "name", name);
	}
}
