/*
 * Receives true only when a request got a 200 answer that read parsed without throwing.
 */
package jp.co.selnovex.satbox.scoreranklib;

public interface HttpCommunicationListener {
	void onFinish(boolean result);
}
