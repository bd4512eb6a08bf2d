/*
 * Checks Retrofit interfaces against a local MockWebServer. Each test queues canned responses,
 * calls the API, and then reads the recorded requests in the order they arrived to check the
 * method, headers, path and body.
 */
package com.obdara.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdara.app.api.ApiService;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.modes.User;
import com.obdara.app.share.ShareApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTest {
    private final MockWebServer server = new MockWebServer();

    private <T> T client(Class<T> api) {
        // The base URL is the server root, so both the absolute URLs passed to checkAppUpdate and
        // downloadFile and the ShareApi paths reach the same server.
        return new Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(api);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void checkAppUpdate() throws Exception {
        // An empty JSON object is enough for Gson to produce a non-null UpdateMode.
        server.enqueue(new MockResponse().setBody("{}"));
        UpdateMode update = client(ApiService.class).checkAppUpdate(server.url("/update").toString(), "app1", "1.0",
                "https://www.example.com/", "2", "3", "brand", "model", "35").execute().body();
        assertNotNull(update);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("App android", request.getHeader("User-Agent"));
        // The URL value is percent-encoded: ':' becomes %3A and '/' becomes %2F.
        assertEquals("appid=app1&version=1.0&mainurl=https%3A%2F%2Fwww.example.com%2F&jsno=2&cssno=3"
                + "&brand=brand&model=model&osver=35", request.getBody().readUtf8());
    }

    @Test
    public void shareApi() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // Two responses for the two calls, served in the order they were queued.
        server.enqueue(new MockResponse().setBody("{}"));
        ShareApi api = client(ShareApi.class);
        User user = api.getUser("7", "token").execute().body();
        assertNotNull(user);
        assertEquals("/show.json?uid=7&access_token=token", server.takeRequest().getPath());
        api.postRecord(RequestBody.create(MediaType.get("application/json"), "{\"a\":1}")).execute();
        RecordedRequest request = server.takeRequest();
        assertEquals("/index.php/app/api/record", request.getPath());
        // The RequestBody is sent unchanged.
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
    }

    @Test
    public void downloadFile() throws Exception {
        // The zero byte in the middle checks that the body arrives as raw bytes, not as text.
        byte[] bytes = {1, 2, 3, 0, 4};
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        assertArrayEquals(bytes, client(ApiService.class).downloadFile(server.url("/f.bin").toString()).execute().body().bytes());
    }
}
