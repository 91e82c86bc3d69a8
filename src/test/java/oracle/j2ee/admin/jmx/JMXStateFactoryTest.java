/*
 * Checks per-thread state lookup: a thread listed in the table gets its own state, any other
 * thread gets the default, and a second factory leaves the first one's settings in effect.
 */
package oracle.j2ee.admin.jmx;

import static org.junit.Assert.assertSame;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.Test;

public class JMXStateFactoryTest {
        /**
         * Each call makes a distinct object, so assertSame checks identity rather than equal
         * locales.
         */
        private static JMXState state(final Locale locale) {
                return new JMXState() {
                        public Locale getLocale() {
                                return locale;
                        }
                };
        }

        @Test
        public void givesEachThreadItsStateOrTheDefault() throws Exception {
                JMXState mine = state(Locale.FRANCE);
                JMXState fallback = state(Locale.US);
                Hashtable states = new Hashtable();
                states.put(Thread.currentThread(), mine);
                new JMXStateFactory(states, fallback);

                Hashtable other = new Hashtable();
                other.put(Thread.currentThread(), state(Locale.GERMANY));
                // Since FRANCE is still expected below, this GERMANY and JAPAN factory must leave
                // the earlier table and default in place.
                new JMXStateFactory(other, state(Locale.JAPAN));

                assertSame(Locale.FRANCE, JMXStateFactory.getJMXState().getLocale());

                // A one-slot array carries the result out of the anonymous thread; join makes the
                // write visible before the assert reads it.
                final JMXState[] seen = new JMXState[1];
                Thread thread = new Thread() {
                        public void run() {
                                seen[0] = JMXStateFactory.getJMXState();
                        }
                };
                thread.start();
                thread.join();
                assertSame(fallback, seen[0]);
        }
}
