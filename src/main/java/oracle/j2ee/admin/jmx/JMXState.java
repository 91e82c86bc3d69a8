package oracle.j2ee.admin.jmx;

import java.util.Locale;

/**
 * API for getting the Locale
 */
public interface JMXState
{
    /**
     * Returns the Locale this state carries, as handed out per thread by JMXStateFactory.
     */
    public Locale getLocale();
}
