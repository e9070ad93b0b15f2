package com.zalvetor.android.net;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.state.GameState;
import com.zalvetor.android.game.scene.Sprite;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.ui.widget.ChoiceDialog;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpQueryTask implements Runnable {

	/**
	 * The server changes only when both strings are non-empty; with nulls the call just logs and
	 * moves the state on.
	 */
	private static void applyServerResponse(String serverURL, String serverPort) {

		/**
		 * 应用服务器返回的最后一条指令:URL/PORT
		 */
		if (serverURL != null && serverURL.length() > 0 && serverPort != null && serverPort.length() > 0) {
			// trim lets a port such as " 8080 " parse as 8080.
			GameApp.getInstance().setServer(serverURL, Integer.parseInt(serverPort.trim()));
		}

		String tmpstr = "SERVER_URL=" + GameApp.SERVER_URL + "; SERVER_PORT="+ GameApp.SERVER_PORT;
		Logger.debug();

		GameState state = GameApp.getInstance().getCurrentState();
		// Only a Sprite state is switched to mode 6; any other state, or none, is left as it is.
		if (state != null && state instanceof Sprite) {
			((Sprite) state).setMode((byte) 6);
		} else {
			Logger.debug();
		}
	}

	public HttpQueryTask(final String phpPath, final String serverHost) {

		this.path = phpPath;
		this.host = serverHost;

		this.results = null;
	}

	@Override
	public final void run() {
		DefaultHttpClient client = null;
		try {
			Logger.debug();

			final String url = ("http://" + this.host + "/" + this.path).trim();
			// Cleared at the start so a rerun never sees the previous reply's fields.
			results = null;

			HttpPost request = new HttpPost(url);
			BasicHttpParams httpParameters = new BasicHttpParams();

			// Connect timeout of 5 s and read timeout of 6 s, so an unreachable server ends in the
			// IOException branch below.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, 6 * 1000);

			client = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = client.execute(request);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());

				String resultText = "strResult=" + strResult;
				Logger.debug();

				results = Logger.split(strResult);
				if (results != null && results.length == 3) {

					resultCode = Integer.parseInt(results[0].trim());
					String indexText = "HTTP index=" + resultCode;
					Logger.debug();

					if (resultCode == 10000) {
						applyServerResponse(results[1], results[2]);
					} else if (resultCode >= 0
							&& resultCode <= messages.length - 1) {
						// Codes 0 to messages.length - 1 (0 to 2 with the three default messages)
						// select the notice; this branch does not call applyServerResponse, so the
						// state mode is not changed.
						ChoiceDialog dlg = new ChoiceDialog(title, messages[resultCode], null, exitLabel);
						DialogManager.getInstance().show(dlg);
						dlg.setListener(new ServerDialogListener(this, dlg));
					} else {
						applyServerResponse(null, null);
					}
				} else {
					applyServerResponse(null, null);
				}
			} else {
				applyServerResponse(null, null);
				Logger.debug();
			}
		} catch (ClientProtocolException e) {
			Logger.debug();

			applyServerResponse(null, null);
			Logger.logException(e);

		} catch (IOException e) {
			Logger.debug();

			applyServerResponse(null, null);
			Logger.logException(e);
		} finally {
			if (client != null) {
				// Runs on every path, including after exceptions, to release the client's
				// connections.
				client.getConnectionManager().shutdown();
			}
		}
	}

	public String path;

	public String host;

	public String title = "提示";
	public String exitLabel = "退出";
	/**
	 * Indexed by resultCode, so lengthening this array widens the range of codes that show a
	 * dialog.
	 */
	public String[] messages = { "游戏将于11月12号10点30分盛世公测!", "服务器更新中，暂时无法连接!", "游戏维护中，全新资料片即将开启!" };

	/**
	 * Set only when the reply has three fields; it keeps its old value otherwise.
	 */
	public int resultCode;

	private String[] results;
}
