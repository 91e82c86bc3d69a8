/*
 * Extends the inherited shutdown interface with pre- and post-undeploy hooks that take parameters
 * and a naming context and return a string.
 */
package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;

public interface OC4JShutdown extends oracle.j2ee.server.OC4JShutdown
{
  public String preUndeploy(Hashtable parameters, Context context) throws Exception;
  public String postUndeploy(Hashtable parameters, Context context) throws Exception;
}
