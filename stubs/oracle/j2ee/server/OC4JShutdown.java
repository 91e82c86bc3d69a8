// Stand-in for the application server's own shutdown-class interface; the real server supplies it.
package oracle.j2ee.server;

/**
 * What the server loads as a shutdown class.
 */
public interface OC4JShutdown
{
}
