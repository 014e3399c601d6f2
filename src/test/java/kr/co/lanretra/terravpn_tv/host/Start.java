/*
 * Runs the backend stub and the app together as an interactive session inside one Robolectric
 * test. It launches the app, lets it settle for 3 seconds, then reads one command per input line,
 * passes it to the Host, runs the app another 500 ms and prints the screen. A failing command
 * prints its error and the loop goes on. The session ends at end of input, on quit, or when no
 * activity is left on top.
 */
package kr.co.lanretra.terravpn_tv.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import backend.BackendStub;

/**
 * The README's start (bin/start): the backend stand-in and the app from its launcher activity,
 * driven by commands on standard input; the screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        // The port comes from the system property port, so -Dport=9000 gives 9000; it is 8080 when
        // the property is unset.
        BackendStub backend = BackendStub.start(Integer.getInteger("port", 8080));
        Host host = new Host(backend).launch();
        host.run(3000);
        System.out.print(host.screen());
        System.out.println("commands: tap <id|text>, type <id> <text>, back, launch, wait <ms>, show, shot <file.png>, push key=value..., notification, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // A limit of three parts keeps any spaces in the text given to type, so "type id a b"
            // types "a b".
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    // tap takes the whole rest of the line, so "tap Log in" taps "Log in".
                    case "tap": host.tap(line.trim().substring(4)); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": host.back(); break;
                    case "launch": host.launch(); break;
                    case "wait": host.run(Long.parseLong(w[1])); break;
                    case "shot": host.screenshot(w[1]); System.out.println("saved " + w[1]); break;
                    case "push": host.push(line.trim().substring(4).trim()); break;
                    case "notification": host.openNotification(); break;
                    case "show": case "": break;
                    default: System.out.println("unknown command: " + w[0]);
                }
                host.run(500);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.print(host.screen());
            if (host.top() == null) break;
        }
        backend.stop();
    }
}
