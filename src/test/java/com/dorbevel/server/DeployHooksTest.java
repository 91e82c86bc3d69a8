/*
 * Checks that a hook class loaded by name can serve as both a startup and a shutdown class. Hooks
 * returns which callback ran, and adds the app parameter for preDeploy and postUndeploy. The test
 * loads Hooks reflectively, casts it through the server's interfaces and the local ones, and calls
 * the four callbacks in deploy-then-undeploy order.
 */
package com.dorbevel.server;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

public class DeployHooksTest {
        public static class Hooks implements OC4JStartup, OC4JShutdown {
                public String preDeploy(Hashtable parameters, Context context) {
                        return "preDeploy " + parameters.get("app");
                }

                public String postDeploy(Hashtable parameters, Context context) {
                        return "postDeploy";
                }

                public String preUndeploy(Hashtable parameters, Context context) {
                        return "preUndeploy";
                }

                public String postUndeploy(Hashtable parameters, Context context) {
                        return "postUndeploy " + parameters.get("app");
                }
        }

        @Test
        public void serverLoadsAndCallsStartupAndShutdownClass() throws Exception {
                // newInstance needs a public no-argument constructor, which the public static
                // nested class gets by default.
                Object loaded = Class.forName(Hooks.class.getName()).newInstance();
                // Each double cast needs the object to implement both the server's interface and
                // the local one; otherwise a ClassCastException fails the test.
                OC4JStartup startup = (OC4JStartup) (oracle.j2ee.server.OC4JStartup) loaded;
                OC4JShutdown shutdown = (OC4JShutdown) (oracle.j2ee.server.OC4JShutdown) loaded;
                Hashtable parameters = new Hashtable();
                parameters.put("app", "shop");
                // The hooks never read the context; it is only passed through to match the
                // callback signatures.
                Context context = new InitialContext();

                assertEquals("preDeploy shop", startup.preDeploy(parameters, context));
                assertEquals("postDeploy", startup.postDeploy(parameters, context));
                assertEquals("preUndeploy", shutdown.preUndeploy(parameters, context));
                assertEquals("postUndeploy shop", shutdown.postUndeploy(parameters, context));
        }
}
