package oracle.j2ee.admin.jmx;

import java.util.Hashtable;

public final class JMXStateFactory {
        // Initialize singleton to null.
        private static JMXStateFactory singleton_ = null;
        private static JMXState defaultJMXState_ = null;
        private static Hashtable threadToJMXStateAssociation_ = null;

        /**
         * Only the first instance sets the shared thread map and default state; later
         * constructions change nothing.
         */
        public JMXStateFactory(Hashtable h, JMXState defaultJMXState) {
                // Don't allow this c'tor to modify singleton_ if one is
                // already created.
                if (singleton_ == null) {
                        // Modify singleton_ to point to only created instance.
                        threadToJMXStateAssociation_ = h;
                        singleton_ = this;
                        //the first JMXState added will become the default
                        defaultJMXState_ = defaultJMXState;
                }
        }
        
        /**
         * A factory must be constructed first, or the map is null and the lookup throws
         * NullPointerException. A thread with no entry gets the default.
         */
        public static JMXState getJMXState() {
                // If current thread is associated with a JMXState the return hooked up instance
                JMXState returnVal = (JMXState) threadToJMXStateAssociation_.get(Thread.currentThread());
                if(returnVal != null)
                        return returnVal;
                else 
                        // incase not associated then return *a* valid one
                        return defaultJMXState_;
        }
        
}
