package com.misaza.strategy.conquest.battle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.net.*;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class Dbg10Test {
    @Test
    public void dump() throws Exception {
        ServerSocket ss = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("game.server", "http://127.0.0.1:" + ss.getLocalPort() + "/");
        new Thread(() -> { try {
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "{}");
            com.misaza.strategy.conquest.battle.api.ApiClient.createLoginService().login(body).execute();
        } catch (Exception e) { e.printStackTrace(); } }).start();
        Socket s = ss.accept();
        s.setSoTimeout(3000);
        InputStream in = s.getInputStream();
        byte[] buf = new byte[8192]; int n;
        try { while ((n = in.read(buf)) > 0) System.out.print("DUMP:" + new String(buf, 0, n)); } catch (Exception e) {}
    }
}
