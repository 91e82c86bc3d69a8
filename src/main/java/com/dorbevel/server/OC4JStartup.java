/*
 * Extends the inherited startup interface with pre- and post-deploy hooks that take parameters and
 * a naming context and return a string.
 */
package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;

public interface OC4JStartup extends oracle.j2ee.server.OC4JStartup
{
  public String preDeploy(Hashtable parameters, Context context) throws Exception;
  public String postDeploy(Hashtable parameters, Context context) throws Exception;
}
