// Stand-in for the application server's own startup-class interface; the real server supplies it.
package oracle.j2ee.server;

/**
 * What the server loads as a startup class.
 */
public interface OC4JStartup
{
}
