package com.obberex.diplomat.network;

import android.os.AsyncTask;

import com.obberex.diplomat.config.ServerConfig;
import com.obberex.diplomat.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON requests to the server on a background task, one after another so that replies
 * come back in the order the requests were made. The server answers
 * {"status": 0, "data": [...]} on success, or a non-zero status with a "message".
 */
public class RestClient {
    // Inner Types //

    /**
     * Called on the main thread: data is the reply's "data" array on success, else the message.
     */
    public interface Reply {
        void onReply(boolean ok, int status, Object data);
    }

    // Instance Variables //

    private final ServerConfig serverConfig;

    private String token;

    // Initializers //

    public RestClient(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    // Accessors //

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // Instance Methods //

    public void get(String path, Reply reply) {
        send("GET", path, null, reply);
    }

    public void post(String path, JSONObject body, Reply reply) {
        send("POST", path, body, reply);
    }

    public void send(final String method, final String path, final JSONObject body, final Reply reply) {
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... params) {
                return call(method, path, body);
            }

            @Override
            protected void onPostExecute(Object[] result) {
                if (reply != null) {
                    reply.onReply((Boolean)result[0], (Integer)result[1], result[2]);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Runs one request on the calling thread: {ok, status, data or message}. A failed connection
     * gives status -1.
     */
    public Object[] call(String method, String path, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(serverConfig.getApiUrl() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("X-Auth-Token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject json = new JSONObject(read(in));
            int status = json.optInt("status", code == 200 ? 0 : -code);
            if (code == 200 && status == 0) {
                JSONArray data = json.optJSONArray("data");
                return new Object[] {true, 0, data != null ? data : new JSONArray()};
            }
            return new Object[] {false, status, json.optString("message", "Request failed")};
        } catch (IOException | JSONException e) {
            Log.d("Diplo/RC", method + " " + path + " failed: " + e);
            return new Object[] {false, -1, "Could not reach the server"};
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
