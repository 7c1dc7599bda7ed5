package start;

import backend.BackendServer;

import di.module.ModuleConfig;

/** The stand-in backend of stubs/backend on a free local port, with the app's setting pointed at it. */
public final class Backend {
  private static BackendServer server;

  public static synchronized BackendServer start() {
    if (server == null) {
      server = new BackendServer("stubs/backend/seed.json");
      server.start(0);
    }
    System.setProperty(ModuleConfig.BACKEND_URL, server.url());
    return server;
  }
}
