package com.mitarel.xhdic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;

import server.StandInServer;

/** The host's part for the start and the tests: the server stand-in and the main looper. */
public final class Host {
	private static StandInServer server;

	private Host() {
	}

	/** Starts the server stand-in and points Java's HTTP at it through the proxy setting. */
	public static void startServer() throws IOException {
		server = StandInServer.start(new File("stubs/server/data"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	public static void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Runs the main looper until the app's posted work and network answers have come in. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
