package start;

import backend.BackendServer;

import di.module.ModuleConfig;

import java.io.File;

import messaging.server.MessagingServer;

/**
 * The stand-in backend of stubs/backend and the stand-in messaging server of stubs/messaging on free local
 * ports, with the app's settings pointed at them (the messaging server's certificate trusted by the JVM).
 */
public final class Backend {
  private static BackendServer server;
  private static MessagingServer messaging;

  public static synchronized BackendServer start() {
    if (server == null) {
      server = new BackendServer("stubs/backend/seed.json");
      server.start(0);
    }
    System.setProperty(ModuleConfig.BACKEND_URL, server.url());
    messaging();
    return server;
  }

  /** The messaging stand-in, started on first use; the setting bella.messaging.domain names it. */
  public static synchronized MessagingServer messaging() {
    if (messaging == null) {
      try {
        messaging = new MessagingServer();
        messaging.start(0);
        File trustStore = File.createTempFile("messaging", ".p12");
        messaging.writeTrustStore(trustStore, "messaging");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "messaging");
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    System.setProperty(ModuleConfig.MESSAGING_DOMAIN, messaging.domain());
    return messaging;
  }
}
