/*
 * Runs NetTask end to end against an in-process HTTP server bound to a free loopback port. The
 * server's handler records each JSON request body and picks its reply from the body's word field,
 * which EchoProtocol packs. Each test sends one word through the activity's sendTask and pumps the
 * main looper until the task reports its finish code. It then checks what reached onResponse, the
 * toast, the session-invalid listener and the recorded request.
 */
package com.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.framework.activity.IBaseActivity;
import com.framework.base.BaseActivity;
import com.framework.protocal.AbstractAppProtocal;
import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetTaskTest {

    public static class Host extends BaseActivity {
    }

    /** Sends the word it is given and reads back the list of names. */
    static class EchoProtocol extends AbstractAppProtocal {
        String url;

        @Override
        public int getPID() {
            // The ok test expects this value back as the request body's pid field.
            return 4242;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public boolean isNeedsSession() {
            return false;
        }

        @Override
        public String packData(Object param) {
            // The server reads word to choose its reply, while count is only checked in the
            // recorded body.
            pack.pushStr("word", (String) param);
            pack.pushInt("count", 2);
            return pack.getData();
        }

        @Override
        public Object parseData() {
            // Maps each element of the reply's names array to its name string, so the ok reply
            // parses to a two-element list in array order.
            return parse.parseList("names", new IParseObject() {
                @Override
                public Object parseObject(PParse item) {
                    return item.popString("name");
                }
            });
        }
    }

    private HttpServer server;
    /**
     * Every request body the handler parsed, in arrival order. The server thread appends and the
     * test reads only after the wait loop.
     */
    private final List<JSONObject> bodies = new ArrayList<>();
    private EchoProtocol protocol;
    private Host host;
    private Object response;
    /**
     * Integer.MIN_VALUE means the task has not finished yet, and send resets it before each task.
     */
    private int finishedCode;
    private final List<String> invalidUrls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port and a backlog of 0 takes the system default, so
        // tests never clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobisync", exchange -> {
            JSONObject body;
            byte[] reply;
            try {
                // A body that is not JSON or lacks word throws into the catch below and gets an
                // empty reply.
                body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                bodies.add(body);
                String word = body.getString("word");
                JSONObject out = new JSONObject();
                if (word.equals("ok")) {
                    out.put("rtnCode", 1).put("msg", "")
                            .put("names", new org.json.JSONArray().put(new JSONObject().put("name", "Ann"))
                                    .put(new JSONObject().put("name", "Bo")));
                } else if (word.equals("bad")) {
                    out.put("rtnCode", 0).put("msg", "wrong password");
                } else {
                    // Any other word, such as gone, yields code 2, the case the session test
                    // expects to reach the invalid-session listener.
                    out.put("rtnCode", 2).put("msg", "session gone");
                }
                reply = out.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                reply = new byte[0];
            }
            exchange.getResponseHeaders().add("Set-Cookie", "SID=1");
            // For the empty reply the length is 0, which HttpServer treats as a chunked body of
            // unknown length rather than no body.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
        });
        server.start();
        protocol = new EchoProtocol();
        protocol.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobisync";
        CacheManager.getInstance().setApp(org.robolectric.RuntimeEnvironment.getApplication());
        CacheManager.getInstance().setNetworkType(1);
        CacheManager.getInstance().setUserNetStatus(NetTask.USER_NET_STATUS_ONLINE);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // only this test's listener: earlier tests' applications registered theirs in the static list
        org.robolectric.util.ReflectionHelpers.setStaticField(NetTask.class, "sessionInvalidListener", new ArrayList<IOnSessionInvalidListener>());
        // Keyed by this protocol's URL. Each call appends the URL it was given, so one session
        // failure gives a one-element list.
        NetTask.addOnSessionInvalidListener(protocol.url, new IOnSessionInvalidListener() {
            @Override
            public void onSessionInvalidLlistener(IBaseActivity activity, NetTask task, String url) {
                invalidUrls.add(url);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(String word) throws InterruptedException {
        finishedCode = Integer.MIN_VALUE;
        NetTask task = new NetTask(protocol, word) {
            @Override
            protected void onResponse(NetTask t, Object obj) {
                response = obj;
            }

            @Override
            protected void onResopnseFinished(int code, Object packObj) {
                finishedCode = code;
            }
        };
        host.sendTask(task, false);
        // Up to 2000 rounds of 10 ms, about 20 s. Each round runs whatever the task posted to the
        // main looper, and the loop stops once onResopnseFinished replaces the sentinel. A task
        // that never finishes leaves MIN_VALUE and fails the first assertion.
        for (int i = 0; i < 2000 && finishedCode == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void okReplyReachesOnResponseWithTheParsedList() throws Exception {
        send("ok");
        assertEquals(1, finishedCode);
        assertEquals(Arrays.asList("Ann", "Bo"), response);
        JSONObject body = bodies.get(0);
        assertEquals(4242, body.getInt("pid"));
        assertEquals(2, body.getInt("count"));
    }

    @Test
    public void errorReplyReachesTheActivityErrorHandler() throws Exception {
        send("bad");
        assertEquals(0, finishedCode);
        assertNull(response);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, invalidUrls.size());
    }

    @Test
    public void sessionGoneReachesTheSessionListeners() throws Exception {
        send("gone");
        assertEquals(2, finishedCode);
        assertNull(response);
        assertEquals(Arrays.asList(protocol.url), invalidUrls);
        // Once the server answers code 2, no session is kept for the URL.
        assertNull(NetTask.sessionMap.get(protocol.url));
    }
}
